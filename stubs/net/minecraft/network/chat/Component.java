// Stand-in for Minecraft 1.20.1 (not the real game): chat text, literal or translated.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public interface Component {
    String getString();

    /** copy */
    MutableComponent m_6881_();

    /** literal */
    static MutableComponent m_237113_(String text) { return literal(text); }

    static MutableComponent literal(String text) { return new MutableComponent(text, null, null); }

    /** translatable */
    static MutableComponent m_237115_(String key) { return translatable(key); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, null, args); }

    static MutableComponent translatableWithFallback(String key, String fallback) { return new MutableComponent(null, key, fallback); }

    class Serializer {
        /** Reads a JSON text component: a string, an array, or an object with text or translate and extra. */
        public static MutableComponent fromJson(String json) {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonNull() ? null : read(element);
        }

        private static MutableComponent read(JsonElement element) {
            if (element.isJsonPrimitive()) return literal(element.getAsString());
            if (element.isJsonArray()) {
                MutableComponent first = null;
                for (JsonElement e : element.getAsJsonArray()) {
                    if (first == null) first = read(e);
                    else first.m_7220_(read(e));
                }
                return first == null ? literal("") : first;
            }
            JsonObject object = element.getAsJsonObject();
            // Translate arguments, fallbacks and styles are dropped, and an object with neither
            // key or an empty array gives empty text, where the game reads those fields and throws
            // on the rest.
            MutableComponent c = object.has("translate") ? translatable(object.get("translate").getAsString())
                    : literal(object.has("text") ? object.get("text").getAsString() : "");
            if (object.has("extra")) object.getAsJsonArray("extra").forEach(e -> c.m_7220_(read(e)));
            return c;
        }
    }
}
