// Stand-in for Hex Casting 0.11 (not the real mod): a kind of iota, registered by id, that reads its saved form.
package at.petrak.hexcasting.api.casting.iota;

import at.petrak.hexcasting.common.lib.HexRegistries;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

public abstract class IotaType<T extends Iota> {
    public abstract T deserialize(Tag tag, ServerLevel world) throws IllegalArgumentException;

    public abstract Component display(Tag tag);

    public abstract int color();

    /** The typed form: the type's id under "hexcasting:type" and the iota's own tag under "hexcasting:data". */
    public static CompoundTag serialize(Iota iota) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("hexcasting:type", String.valueOf(HexRegistries.IOTA_TYPES.getKey(iota.getType())));
        tag.m_128365_("hexcasting:data", iota.serialize());
        return tag;
    }

    /** Reads a typed form; an unknown type, missing data or unreadable data gives garbage. */
    public static Iota deserialize(CompoundTag tag, ServerLevel world) {
        IotaType<?> type = HexRegistries.IOTA_TYPES.getValue(new ResourceLocation(tag.m_128461_("hexcasting:type")));
        Tag data = tag.get("hexcasting:data");
        Iota iota = type == null || data == null ? null : type.deserialize(data, world);
        return iota == null ? new GarbageIota() : iota;
    }

    public static Component getDisplay(CompoundTag tag) {
        IotaType<?> type = HexRegistries.IOTA_TYPES.getValue(new ResourceLocation(tag.m_128461_("hexcasting:type")));
        Tag data = tag.get("hexcasting:data");
        return type == null || data == null ? new GarbageIota().display() : type.display(data);
    }
}
