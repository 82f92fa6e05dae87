// Stand-in for the Mixin launcher that Forge runs (no launcher runs here): reads a mod's mixin config
// and calls its @Inject(at = @At("HEAD")) handlers from the head of the target methods, which the
// stand-in targets ask for. Interface mixins are not woven.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class MixinApplier {
    private static final Map<String, List<Class<?>>> MIXINS = new HashMap<>();

    /** Indexes each class mixin of the config by its target; @Mixin is kept in the class file only, so ASM reads it. */
    public static synchronized void load(String configName) throws ClassNotFoundException {
        ClassLoader loader = MixinApplier.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(configName)) {
            if (in == null) return;
            JsonObject config = JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
            for (JsonElement name : config.getAsJsonArray("mixins")) {
                String mixin = config.get("package").getAsString() + "." + name.getAsString();
                ClassNode node = new ClassNode();
                try (InputStream bytes = loader.getResourceAsStream(mixin.replace('.', '/') + ".class")) {
                    new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
                }
                if ((node.access & Opcodes.ACC_INTERFACE) != 0) continue;
                for (AnnotationNode a : node.invisibleAnnotations) {
                    if (!a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
                    List<?> targets = (List<?>) a.values.get(a.values.indexOf("value") + 1);
                    for (Object target : targets)
                        MIXINS.computeIfAbsent(((Type) target).getClassName(), k -> new ArrayList<>()).add(Class.forName(mixin, true, loader));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Runs the HEAD injections into that method of the target's class, with the method's arguments and a
     * callback; returns the callback of the first that cancels, or null when the original body is to run.
     */
    public static <R> CallbackInfoReturnable<R> head(Object target, String method, Object... args) {
        for (Class<?> mixin : MIXINS.getOrDefault(target.getClass().getName(), List.of())) {
            for (Method handler : mixin.getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject == null || !Arrays.asList(inject.method()).contains(method) || !inject.at()[0].value().equals("HEAD")) continue;
                CallbackInfoReturnable<R> callback = new CallbackInfoReturnable<>(method, inject.cancellable());
                Object[] full = Arrays.copyOf(args, args.length + 1);
                full[args.length] = callback;
                try {
                    Object instance = mixin.getDeclaredConstructor().newInstance();
                    shadow(instance, target);
                    handler.setAccessible(true);
                    handler.invoke(Modifier.isStatic(handler.getModifiers()) ? null : instance, full);
                } catch (InvocationTargetException e) {
                    throw MixinApplier.<RuntimeException>rethrow(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                if (callback.isCancelled()) return callback;
            }
        }
        return null;
    }

    /** Gives each @Shadow field of the mixin the value of the target's field of that name. */
    private static void shadow(Object mixin, Object target) throws ReflectiveOperationException {
        for (Field field : mixin.getClass().getDeclaredFields()) {
            if (!field.isAnnotationPresent(Shadow.class)) continue;
            Field source = target.getClass().getDeclaredField(field.getName());
            source.setAccessible(true);
            field.setAccessible(true);
            field.set(Modifier.isStatic(field.getModifiers()) ? null : mixin, source.get(Modifier.isStatic(source.getModifiers()) ? null : target));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
