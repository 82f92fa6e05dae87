// Stand-in for Minecraft 1.20.1 (not the real game): chat text with appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final String fallback;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, String fallback, Object... args) {
        this.text = text;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder(text != null ? text : translate());
        siblings.forEach(s -> b.append(s.getString()));
        return b.toString();
    }

    private String translate() {
        String pattern = Language.get(key, fallback);
        Object[] strings = new Object[args.length];
        for (int i = 0; i < args.length; i++) strings[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        try {
            // String.format takes any Java conversion here, while the game's translations accept
            // only %s, positional %1$s and %%.
            return String.format(pattern, strings);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, key, fallback, args);
        copy.siblings.addAll(siblings);
        return copy;
    }

    /** withStyle: nothing is drawn here, so the style is not kept */
    public MutableComponent m_130940_(ChatFormatting style) {
        return this;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** append */
    public MutableComponent m_130946_(String sibling) { return m_7220_(Component.literal(sibling)); }

    @Override
    public String toString() { return getString(); }
}
