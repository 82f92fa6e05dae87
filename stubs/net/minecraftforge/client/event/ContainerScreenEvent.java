// Stand-in for Forge 1.20.1 (not the real loader): a client event about an open container screen.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraftforge.eventbus.api.Event;

public class ContainerScreenEvent extends Event {
    private final AbstractContainerScreen<?> screen;

    public ContainerScreenEvent(AbstractContainerScreen<?> screen) {
        this.screen = screen;
    }

    public AbstractContainerScreen<?> getContainerScreen() { return screen; }
}
