// Stand-in for Forge 1.20.1 (not the real loader): the mod-bus event fired once for each registry.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final IForgeRegistry<?> registry;

    public RegisterEvent(IForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public ResourceKey<?> getRegistryKey() { return registry.getRegistryKey(); }

    /** Registers the value when this event is for the registry of that key. */
    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<?> registryKey, ResourceLocation name, Supplier<T> valueSupplier) {
        if (registryKey.equals(getRegistryKey())) ((IForgeRegistry<T>) registry).register(name, valueSupplier.get());
    }
}
