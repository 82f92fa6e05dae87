// Stand-in for Minecraft 1.20.1 (not the real game): an NBT tag, with its binary form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte getId();

    Tag copy();

    void write(DataOutput out) throws IOException;

    default String getAsString() { return toString(); }

    static Tag read(byte id, DataInput in) throws IOException {
        // Only these six types are read; the game also reads bytes, shorts, longs, floats and byte
        // and long arrays.
        switch (id) {
            case 3: return IntTag.m_128679_(in.readInt());
            case 6: return DoubleTag.m_128500_(in.readDouble());
            case 8: return StringTag.m_129297_(in.readUTF());
            case 9: {
                byte type = in.readByte();
                ListTag list = new ListTag();
                for (int i = in.readInt(); i > 0; i--) list.add(read(type, in));
                return list;
            }
            case 10: {
                CompoundTag tag = new CompoundTag();
                for (byte type = in.readByte(); type != 0; type = in.readByte()) {
                    String key = in.readUTF();
                    tag.m_128365_(key, read(type, in));
                }
                return tag;
            }
            case 11: {
                int[] data = new int[in.readInt()];
                for (int i = 0; i < data.length; i++) data[i] = in.readInt();
                return new IntArrayTag(data);
            }
            default: throw new IOException("Unknown tag type " + id);
        }
    }
}
