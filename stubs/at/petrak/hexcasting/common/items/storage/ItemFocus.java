// Stand-in for Hex Casting 0.11 (not the real mod): a focus, an item that holds any one iota.
package at.petrak.hexcasting.common.items.storage;

import java.util.List;

import at.petrak.hexcasting.api.casting.iota.Iota;
import at.petrak.hexcasting.api.casting.iota.IotaType;
import at.petrak.hexcasting.api.item.IotaHolderItem;
import at.petrak.hexcasting.api.utils.NBTHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class ItemFocus extends Item implements IotaHolderItem {
    public ItemFocus(Properties properties) {
        super(properties);
    }

    @Override
    public Component getName(ItemStack stack) { return Component.translatableWithFallback(getDescriptionId(), "Focus"); }

    @Override
    public CompoundTag readIotaTag(ItemStack stack) {
        return stack.getTag() == null || !stack.getTag().m_128441_("data") ? null : stack.getTag().m_128469_("data");
    }

    /**
     * Every focus here is writable and accepts any iota; the mod's focus refuses new iotas once it
     * has been sealed.
     */
    @Override
    public boolean writeable(ItemStack stack) { return true; }

    @Override
    public boolean canWrite(ItemStack stack, Iota iota) { return true; }

    @Override
    public void writeDatum(ItemStack stack, Iota iota) {
        if (iota == null) NBTHelper.remove(stack, "data");
        else stack.m_41784_().m_128365_("data", IotaType.serialize(iota));
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        IotaHolderItem.appendHoverText(this, stack, tooltip, flag);
    }
}
