// Stand-in for Minecraft 1.20.1 (not the real game): English texts from each loaded mod's lang file.
package net.minecraft.locale;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraftforge.fml.ModList;

public class Language {
    private static final Map<String, String> TEXTS = new HashMap<>();
    private static int modsRead = -1;

    public static synchronized String get(String key, String fallback) {
        if (modsRead != ModList.get().getMods().size()) {
            modsRead = ModList.get().getMods().size();
            for (String mod : ModList.get().getMods()) read(mod);
        }
        return TEXTS.getOrDefault(key, fallback != null ? fallback : key);
    }

    private static void read(String mod) {
        // Only en_us files on the classpath are read, whatever language is chosen, and resource
        // packs are ignored; Minecraft loads the selected language with packs layered over it.
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + mod + "/lang/en_us.json")) {
            if (in == null) return;
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(e -> TEXTS.put(e.getKey(), e.getValue().getAsString()));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
