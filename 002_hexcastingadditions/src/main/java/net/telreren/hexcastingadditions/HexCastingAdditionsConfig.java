package net.telreren.hexcastingadditions;

import net.minecraftforge.common.ForgeConfigSpec;

public class HexCastingAdditionsConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.ConfigValue<Boolean> LimitedCompass;

    static {
        BUILDER.push("Hex Casting Addition Configs");

        LimitedCompass = BUILDER.comment("Whether Compass Purification should have a distance limit")
                .define("shouldHaveLimit", false);

        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
