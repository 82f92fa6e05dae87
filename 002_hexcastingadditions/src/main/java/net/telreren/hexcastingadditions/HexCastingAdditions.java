package net.telreren.hexcastingadditions;

import com.mojang.logging.LogUtils;

import net.telreren.hexcastingadditions.common.events.ModForgeEvents;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(HexCastingAdditions.MODID)
public class HexCastingAdditions {
    public static final String MODID = "hexcastingadditions";
    private static final Logger LOGGER = LogUtils.getLogger();

    public HexCastingAdditions() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, HexCastingAdditionsConfig.SPEC, "hex-casting-additions.toml");
        MinecraftForge.EVENT_BUS.register(ModForgeEvents.class);
        MinecraftForge.EVENT_BUS.register(this);
    }
}
