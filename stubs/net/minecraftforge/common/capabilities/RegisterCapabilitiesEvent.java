// Stand-in for Forge 1.20.1 (not the real loader): the mod-bus event where capability types are registered.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public void register(Class<?> type) { CapabilityManager.register(type); }
}
