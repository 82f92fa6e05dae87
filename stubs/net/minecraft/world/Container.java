// Stand-in for Minecraft 1.20.1 (not the real game): anything with numbered item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    /** getContainerSize */
    default int m_6643_() { return getContainerSize(); }

    /** getItem */
    default ItemStack m_8020_(int slot) { return getItem(slot); }

    /** setItem */
    default void m_6836_(int slot, ItemStack stack) { setItem(slot, stack); }
}
