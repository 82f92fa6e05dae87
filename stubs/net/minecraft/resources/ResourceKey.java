// Stand-in for Minecraft 1.20.1 (not the real game): an id within one registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    /** create */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<?> registry, ResourceLocation location) {
        return new ResourceKey<>(registry.location(), location);
    }

    /** location */
    public ResourceLocation m_135782_() { return location; }
}
