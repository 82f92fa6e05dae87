/*
 * Declares three boolean options in one config section and builds the spec once, in the static
 * block. On every config event it copies their current values into plain static fields for the
 * rest of the mod to read. The compass field holds the inverse of its option, so the default of no
 * distance limit leaves compass true.
 */
package net.telreren.hexcastingadditions;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = HexCastingAdditions.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.ConfigValue<Boolean> LimitedCompass;
    public static final ForgeConfigSpec.ConfigValue<Boolean> TeleportSplat;
    public static final ForgeConfigSpec.ConfigValue<Boolean> InventoryII;

    /** Compass Purification skips its ambit check. */
    public static boolean compass;
    /** Greater Teleport drops the caster's items as Hex Casting's own does. */
    public static boolean teleportSplat;
    /** Items may be taken as iotas from another player's inventory. */
    public static boolean inventoryII;

    static {
        // Every option defined between push and pop lands in this one named section.
        BUILDER.push("Hex Casting Addition Configs");

        LimitedCompass = BUILDER.comment("Whether Compass Purification should have a distance limit")
                .define("shouldHaveLimit", false);
        TeleportSplat = BUILDER.comment("Whether Greater Teleport should drop some of the caster's items")
                .define("teleportSplat", true);
        InventoryII = BUILDER.comment("Whether an item of another player's inventory can be taken as an iota with that player's key")
                .define("inventoryII", true);

        BUILDER.pop();
        // The spec is built only after all three options are defined, since it holds just what the
        // builder had at that point.
        SPEC = BUILDER.build();
    }

    @SubscribeEvent
    public static void onLoad(ModConfigEvent event) {
        // The option is inverted: shouldHaveLimit false, its default, gives compass true.
        compass = !LimitedCompass.get();
        teleportSplat = TeleportSplat.get();
        inventoryII = InventoryII.get();
    }
}
