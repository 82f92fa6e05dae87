// Stand-in for Minecraft 1.20.1 (not the real game): an int tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record IntTag(int value) implements Tag {
    /** valueOf */
    public static IntTag m_128679_(int value) { return new IntTag(value); }

    public byte getId() { return 3; }

    public Tag copy() { return this; }

    public void write(DataOutput out) throws IOException { out.writeInt(value); }

    @Override
    public String toString() { return String.valueOf(value); }
}
