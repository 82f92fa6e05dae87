// Stand-in for Forge 1.20.1 (not the real loader): one config file of a mod.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;

public class ModConfig {
    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;
    private final IEventBus modBus;

    /**
     * Unlike Forge's ModConfig, no loaded config data is held or saved here.
     */
    public ModConfig(Type type, ForgeConfigSpec spec, String fileName, IEventBus modBus) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
        this.modBus = modBus;
    }

    public Type getType() { return type; }

    public ForgeConfigSpec getSpec() { return spec; }

    public String getFileName() { return fileName; }

    public IEventBus getModBus() { return modBus; }

    public enum Type { COMMON, CLIENT, SERVER }
}
