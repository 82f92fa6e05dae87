// Stand-in for Minecraft 1.20.1 (not the real game): the slots of an open container.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class AbstractContainerMenu {
    private final Container container;

    public AbstractContainerMenu(Container container) {
        this.container = container;
    }

    /** getItems */
    public NonNullList<ItemStack> m_38927_() {
        NonNullList<ItemStack> items = NonNullList.m_122780_(container.getContainerSize(), ItemStack.f_41583_);
        for (int i = 0; i < items.size(); i++) items.set(i, container.getItem(i));
        return items;
    }
}
