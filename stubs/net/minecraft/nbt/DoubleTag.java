// Stand-in for Minecraft 1.20.1 (not the real game): a double tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record DoubleTag(double value) implements Tag {
    /** valueOf */
    public static DoubleTag m_128500_(double value) { return new DoubleTag(value); }

    /** getAsDouble */
    public double m_7061_() { return value; }

    public byte getId() { return 6; }

    public Tag copy() { return this; }

    public void write(DataOutput out) throws IOException { out.writeDouble(value); }

    @Override
    public String toString() { return value + "d"; }
}
