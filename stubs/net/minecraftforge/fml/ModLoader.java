// Stand-in for Forge 1.20.1 (not the real loader): loads a mod as FML would, in one process.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.MixinApplier;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    /**
     * Applies the mod's mixin config, constructs the mod, registers its @Mod.EventBusSubscriber classes
     * for this side, then fires on its bus RegisterEvent for every registry, RegisterCapabilitiesEvent,
     * FMLCommonSetupEvent and, on a client, RegisterColorHandlersEvent.Item.
     */
    public static Object load(Class<?> modClass, Dist dist) throws ReflectiveOperationException {
        FMLEnvironment.dist = dist;
        String modId = modClass.getAnnotation(Mod.class).value();
        ModList.get().getMods().add(modId);
        MixinApplier.load(modId + ".mixins.json");
        IEventBus modBus = IEventBus.create();
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        Object mod = modClass.getDeclaredConstructor().newInstance();
        // Only classes in the mod class's package and its subpackages are scanned, and the
        // annotation's modid is ignored, where FML takes every annotated class of the mod's jar
        // that belongs to the mod.
        for (Class<?> type : classesBeside(modClass)) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !List.of(subscriber.value()).contains(dist)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        // Only these four kinds of event are fired. FML also fires side setup events such as
        // FMLClientSetupEvent, and it reads common configs before common setup, where here configs
        // are read only when loadConfigs is called.
        for (IForgeRegistry<?> registry : List.copyOf(IForgeRegistry.ALL)) modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) modBus.post(new RegisterColorHandlersEvent.Item(Minecraft.m_91087_().getItemColors()));
        return mod;
    }

    /** Reads each config of that type from the folder (writing its defaults the first time) and fires ModConfigEvent.Loading. */
    public static void loadConfigs(ModConfig.Type type, Path folder) {
        for (ModConfig config : ModLoadingContext.get().configs) {
            if (config.getType() != type) continue;
            config.getSpec().load(folder.resolve(config.getFileName()));
            config.getModBus().post(new ModConfigEvent.Loading(config));
        }
    }

    private static List<Class<?>> classesBeside(Class<?> modClass) {
        ClassLoader loader = modClass.getClassLoader();
        String pkg = modClass.getPackageName();
        try {
            Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            try (Stream<Path> files = Files.walk(root.resolve(pkg.replace('.', '/')))) {
                return files.map(f -> root.relativize(f).toString())
                        .filter(f -> f.endsWith(".class"))
                        .<Class<?>>map(f -> {
                            try {
                                return Class.forName(f.substring(0, f.length() - 6).replace('/', '.'), false, loader);
                            } catch (ClassNotFoundException e) {
                                throw new IllegalStateException(e);
                            }
                        }).toList();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
