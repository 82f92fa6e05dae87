// Stand-in for Hex Casting 0.11 (not the real mod): an item that holds an iota in its tag.
package at.petrak.hexcasting.api.item;

import java.util.List;

import at.petrak.hexcasting.api.casting.iota.Iota;
import at.petrak.hexcasting.api.casting.iota.IotaType;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public interface IotaHolderItem {
    /** The iota's typed form, or null. */
    CompoundTag readIotaTag(ItemStack stack);

    default Iota readIota(ItemStack stack, ServerLevel world) {
        CompoundTag tag = readIotaTag(stack);
        return tag == null ? null : IotaType.deserialize(tag, world);
    }

    boolean writeable(ItemStack stack);

    boolean canWrite(ItemStack stack, Iota iota);

    void writeDatum(ItemStack stack, Iota iota);

    static void appendHoverText(IotaHolderItem self, ItemStack stack, List<Component> components, TooltipFlag flag) {
        CompoundTag tag = self.readIotaTag(stack);
        if (tag != null) components.add(Component.literal("Contains: ").m_7220_(IotaType.getDisplay(tag)));
    }
}
