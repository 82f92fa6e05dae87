// Stand-in for Minecraft 1.20.1 (not the real game): the screen of an open container.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class AbstractContainerScreen<T extends AbstractContainerMenu> {
    private final T menu;

    public AbstractContainerScreen(T menu) {
        this.menu = menu;
    }

    /** getMenu */
    public T m_6262_() { return menu; }
}
