// Stand-in for Minecraft 1.20.1 (not the real game): keys of the registries.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registries {
    /** DIMENSION */
    public static final ResourceKey<Object> f_256858_ = new ResourceKey<>(new ResourceLocation("root"), new ResourceLocation("dimension"));
}
