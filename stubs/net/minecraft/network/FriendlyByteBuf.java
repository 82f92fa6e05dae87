// Stand-in for Minecraft 1.20.1 (not the real game): a network buffer of bytes.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class FriendlyByteBuf {
    private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private DataInputStream in() {
        // Reads see only the bytes written before the first read until clear; the game's buffer
        // reads later writes too.
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return in;
    }

    public FriendlyByteBuf clear() {
        bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);
        in = null;
        return this;
    }

    /** writeByteArray */
    public FriendlyByteBuf m_130087_(byte[] data) {
        try {
            // The length is a four-byte int here; the game writes it as a VarInt.
            out.writeInt(data.length);
            out.write(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** readByteArray */
    public byte[] m_130052_() {
        try {
            return in().readNBytes(in().readInt());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** writeNbt */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        try {
            out.writeByte(tag == null ? 0 : 10);
            if (tag != null) tag.write(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** readNbt */
    public CompoundTag m_130260_() {
        try {
            byte type = in().readByte();
            return type == 0 ? null : (CompoundTag) Tag.read(type, in());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
