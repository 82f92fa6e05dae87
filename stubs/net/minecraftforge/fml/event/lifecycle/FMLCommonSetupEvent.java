// Stand-in for Forge 1.20.1 (not the real loader): the mod-bus event of common setup.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
