// Stand-in for Minecraft 1.20.1 (not the real game): the key of the overworld's dimension.
package net.minecraft.world.level.dimension;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class LevelStem {
    /** OVERWORLD */
    public static final ResourceKey<LevelStem> f_63971_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
}
