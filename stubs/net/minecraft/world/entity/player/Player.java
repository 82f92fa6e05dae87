// Stand-in for Minecraft 1.20.1 (not the real game): a player with an inventory.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    @Override
    public Component getName() { return Component.literal(name); }

    /**
     * Fixed at the standing height; the game lowers it when crouching or swimming.
     */
    @Override
    public double getEyeHeight() { return 1.62; }

    /** getInventory */
    public Inventory m_150109_() { return inventory; }

    public Inventory getInventory() { return inventory; }

    public boolean addItem(ItemStack stack) { return inventory.add(stack); }

    @Override
    public ItemStack getMainHandItem() { return inventory.getSelected(); }

    @Override
    public ItemStack getOffhandItem() { return inventory.f_35976_.get(0); }

    @Override
    public CompoundTag saveWithoutId(CompoundTag tag) {
        super.saveWithoutId(tag);
        tag.m_128365_("Inventory", inventory.save());
        return tag;
    }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        inventory.load(tag.m_128437_("Inventory", 10));
    }
}
