// Stand-in for Forge 1.20.1 (not the real loader): an event on a bus.
package net.minecraftforge.eventbus.api;

public class Event {
}
