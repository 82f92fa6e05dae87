// Stand-in for Hex Casting 0.11 (not the real mod): a pigment item and its owner; its colours drift with time
// and place around a hue drawn from both.
package at.petrak.hexcasting.api.pigment;

import java.awt.Color;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public record FrozenPigment(ItemStack item, UUID owner) {
    public static final Supplier<FrozenPigment> DEFAULT = () -> new FrozenPigment(ItemStack.f_41583_, new UUID(0, 0));

    public CompoundTag serializeToNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("item", item.serializeNBT());
        tag.m_128359_("owner", owner.toString());
        return tag;
    }

    /** A tag without an owner gives the default pigment. */
    public static FrozenPigment fromNBT(CompoundTag tag) {
        if (!tag.m_128441_("owner")) return DEFAULT.get();
        return new FrozenPigment(ItemStack.m_41712_(tag.m_128469_("item")), UUID.fromString(tag.m_128461_("owner")));
    }

    public ColorProvider getColorProvider() {
        float hue = Math.floorMod((item.m_41720_().getDescriptionId() + owner).hashCode(), 360) / 360f;
        return new ColorProvider() {
            @Override
            protected int getRawColor(float time, Vec3 position) {
                double shift = Math.sin(time / 20.0 + position.x + position.y * 2 + position.z * 3) * 0.08;
                return Color.HSBtoRGB((float) (hue + shift), 0.7f, 0.9f) & 0xffffff;
            }
        };
    }
}
