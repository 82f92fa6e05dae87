// Stand-in for Forge 1.20.1 (not the real loader): the context a message is handled in.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
    }
}
