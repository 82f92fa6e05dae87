// Stand-in for Minecraft 1.20.1 (not the real game): a block entity with item slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container {
    private final NonNullList<ItemStack> items;

    protected BaseContainerBlockEntity(BlockPos pos, int size) {
        super(pos);
        items = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    @Override
    public int getContainerSize() { return items.size(); }

    @Override
    public ItemStack getItem(int slot) { return items.get(slot); }

    /**
     * Stores the stack as given, where a game chest also cuts its count to the slot limit.
     */
    @Override
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
}
