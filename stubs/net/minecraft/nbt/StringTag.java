// Stand-in for Minecraft 1.20.1 (not the real game): a string tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String value) implements Tag {
    /** valueOf */
    public static StringTag m_129297_(String value) { return new StringTag(value); }

    public byte getId() { return 8; }

    public Tag copy() { return this; }

    public void write(DataOutput out) throws IOException { out.writeUTF(value); }

    @Override
    public String getAsString() { return value; }

    /**
     * Unlike the game, backslashes go unescaped and the quotes are always double.
     */
    @Override
    public String toString() { return '"' + value.replace("\"", "\\\"") + '"'; }
}
