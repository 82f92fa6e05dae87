// Stand-in for Forge 1.20.1 (not the real loader): a kind of data that providers may hold.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private final String name;
    boolean registered;

    Capability(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }

    public boolean isRegistered() { return registered; }
}
