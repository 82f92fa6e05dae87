/*
 * Sets up the mod when the loader creates it. The constructor registers the server config, the
 * item register and the Forge-bus listeners. The two nested subscriber classes handle mod-bus
 * events: registry filling, the player-data capability type and common setup, which opens the
 * packet channel. On the client only, a colour handler is attached to the encrypted item.
 */
package net.telreren.hexcastingadditions;

import com.mojang.logging.LogUtils;

import java.util.function.Supplier;

import net.telreren.hexcastingadditions.common.events.Capability;
import net.telreren.hexcastingadditions.common.events.ModForgeEvents;
import net.telreren.hexcastingadditions.common.events.PlayerCapability;
import net.telreren.hexcastingadditions.common.hex.actions.Patterns;
import net.telreren.hexcastingadditions.common.net.PacketHandler;
import net.telreren.hexcastingadditions.common.util.ItemAdditions;
import net.telreren.hexcastingadditions.common.util.items.EncryptedItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

import org.slf4j.Logger;

@Mod(HexCastingAdditions.MODID)
public class HexCastingAdditions {
    public static final String MODID = "hexcastingadditions";
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * The mod list is checked each time the supplier is called, not once when the class loads, so
     * the answer reflects the loaded mods at the moment of use.
     */
    public static final Supplier<Boolean> CosmeticArmorExists = () -> ModList.get().isLoaded("cosmeticarmorreworked");

    public HexCastingAdditions() {
        // This is a SERVER-type config, so the values behind Config.SPEC are read from this named
        // file on the server side.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, Config.SPEC, "hex-casting-additions.toml");
        // Items go on the mod event bus, not the Forge bus, because item registries are filled by
        // mod-bus registration events.
        ItemAdditions.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        // Passing a class registers only its static @SubscribeEvent methods, whereas passing the
        // Capability instance registers its instance methods.
        MinecraftForge.EVENT_BUS.register(ModForgeEvents.class);
        MinecraftForge.EVENT_BUS.register(new Capability());
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * These handlers listen on the MOD bus, where registry, capability and setup events are
     * posted, not on the Forge bus used in the constructor.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void register(RegisterEvent event) {
            // Forge posts RegisterEvent once per registry, so this runs several times and
            // Patterns.register sees each one.
            Patterns.register(event);
        }

        @SubscribeEvent
        public static void registerCapabilities(RegisterCapabilitiesEvent event) {
            // Registering the data class lets the capability be created and attached to players.
            event.register(PlayerCapability.HexCastingAdditionsPlayerData.class);
        }

        @SubscribeEvent
        public static void commonSetup(FMLCommonSetupEvent event) {
            // The messages are registered during common setup, which runs on both client and
            // server, so both sides assign the same ids.
            PacketHandler.init();
            LOGGER.info("Hex Casting Additions set up");
        }
    }

    /**
     * This subscriber is limited to the client distribution, so a dedicated server never loads the
     * colour-handler code.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
            event.register(EncryptedItem::getColor, ItemAdditions.EncryptedItem.get());
        }
    }
}
