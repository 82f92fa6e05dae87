// Stand-in for Minecraft 1.20.1 (not the real game): 36 slots, then 4 armor slots, then the offhand.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    /** items */
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    /** armor */
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    /** offhand */
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    /**
     * Always slot 0 here; the game follows the chosen hotbar slot.
     */
    public ItemStack getSelected() { return f_35974_.get(0); }

    @Override
    public int getContainerSize() { return 41; }

    @Override
    public ItemStack getItem(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return list.get(slot);
            slot -= list.size();
        }
        return ItemStack.f_41583_;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    /** Puts the stack onto a like stack with room, else into the first empty slot; false when it does not fit. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < f_35974_.size() && !stack.isEmpty(); i++) {
            ItemStack held = f_35974_.get(i);
            if (!held.isEmpty() && held.m_41720_() == stack.m_41720_() && java.util.Objects.equals(held.getTag(), stack.getTag())) {
                int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                held.setCount(held.getCount() + moved);
                stack.setCount(stack.getCount() - moved);
            }
        }
        // The rest goes whole into one empty slot, even past its stack limit; the game caps each
        // slot at that limit and tries the selected and offhand slots first.
        for (int i = 0; i < f_35974_.size() && !stack.isEmpty(); i++) {
            if (f_35974_.get(i).isEmpty()) {
                f_35974_.set(i, stack.m_41777_());
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }

    /** Ticks every stack, as the game does once a tick. */
    public void tick() {
        for (NonNullList<ItemStack> list : compartments)
            for (int i = 0; i < list.size(); i++)
                if (!list.get(i).isEmpty()) list.get(i).m_41720_().m_6883_(list.get(i), player.level(), player, i, i == 0 && list == f_35974_);
    }

    public ListTag save() {
        ListTag list = new ListTag();
        for (int i = 0; i < getContainerSize(); i++) {
            if (getItem(i).isEmpty()) continue;
            CompoundTag tag = getItem(i).serializeNBT();
            // Slots are saved as ints 0 to 40 here; the game writes a byte, with armor from 100
            // and the offhand at 150.
            tag.m_128405_("Slot", i);
            list.add(tag);
        }
        return list;
    }

    public void load(ListTag list) {
        for (int i = 0; i < getContainerSize(); i++) setItem(i, ItemStack.f_41583_);
        for (Tag t : list) setItem(((CompoundTag) t).m_128451_("Slot"), ItemStack.m_41712_((CompoundTag) t));
    }
}
