/*
 * Defines an iota that carries a string. Its type reads a string tag back into an iota and shows
 * it in double quotes with a fixed color. serialize writes the payload as a string tag, so saving
 * and loading gives back an equal string. Only an empty string counts as false.
 */
package net.telreren.hexcastingadditions.common.hex.stringiota;

import at.petrak.hexcasting.api.casting.iota.Iota;
import at.petrak.hexcasting.api.casting.iota.IotaType;

import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.NotNull;

/**
 * Iota whose payload is a string, saved as a string tag.
 */
public class StringIota extends Iota {
    public static IotaType<StringIota> TYPE = new IotaType<>() {
        @Override
        public StringIota deserialize(Tag tag, ServerLevel serverLevel) throws IllegalArgumentException {
            // Any other tag gives null, which is read as garbage.
            return tag instanceof StringTag stringTag ? new StringIota(stringTag.getAsString()) : null;
        }

        @Override
        public Component display(Tag tag) {
            // The display reads the raw tag, so a tag holding hello is shown as "hello" with the
            // quotes added.
            return Component.m_237113_("\"" + tag.getAsString() + "\"");
        }

        @Override
        public int color() {
            return 0xffaa00;
        }
    };

    public StringIota(@NotNull String payload) {
        super(TYPE, payload);
    }

    @NotNull
    public String getString() {
        // The constructor accepts only a String, so the payload always casts back.
        return (String) this.payload;
    }

    public boolean isTruthy() {
        return !getString().isEmpty();
    }

    protected boolean toleratesOther(Iota iota) {
        // Tolerance needs another string iota with exactly the same characters; any other iota
        // type is refused.
        return iota instanceof StringIota other && other.getString().equals(getString());
    }

    @NotNull
    public Tag serialize() {
        return StringTag.m_129297_(getString());
    }
}
