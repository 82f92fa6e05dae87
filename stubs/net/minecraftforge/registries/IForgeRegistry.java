// Stand-in for Forge 1.20.1 (not the real loader): a registry of values by id, filled once during RegisterEvent.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    /** Every registry made, in order, so that the loader can fire RegisterEvent for each. */
    public static final List<IForgeRegistry<?>> ALL = new ArrayList<>();
    private final ResourceKey<?> key;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new LinkedHashMap<>();

    public IForgeRegistry(ResourceLocation name) {
        this.key = new ResourceKey<>(new ResourceLocation("root"), name);
        ALL.add(this);
    }

    public ResourceKey<?> getRegistryKey() { return key; }

    public void register(ResourceLocation id, V value) {
        if (values.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + key.location());
        values.put(id, value);
        keys.put(value, id);
    }

    public V getValue(ResourceLocation id) { return values.get(id); }

    public ResourceLocation getKey(V value) { return keys.get(value); }

    public boolean containsKey(ResourceLocation id) { return values.containsKey(id); }

    public Collection<V> getValues() { return values.values(); }
}
