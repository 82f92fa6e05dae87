/*
 * Defines an item that holds a list of patterns under the "patterns" key and a double under
 * "veildelay". readIotaTag presents the stored list in hexcasting's list-iota tag shape. canWrite
 * and writeDatum only accept null or a list made up entirely of patterns. A null datum erases the
 * list. The tooltip shows the held iota text followed by the delay value.
 */
package net.telreren.hexcastingadditions.common.util;

import at.petrak.hexcasting.api.casting.iota.Iota;
import at.petrak.hexcasting.api.casting.iota.ListIota;
import at.petrak.hexcasting.api.casting.iota.PatternIota;
import at.petrak.hexcasting.api.item.IotaHolderItem;
import at.petrak.hexcasting.api.item.VariantItem;
import at.petrak.hexcasting.api.utils.NBTHelper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VeilTrinket extends Item implements VariantItem, IotaHolderItem, VeilTrinketInterface
{
    public VeilTrinket(Properties properties)
    {
        super(properties);
    }

    @Override
    public int numVariants()
    {
        return 0;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        IotaHolderItem.appendHoverText(this, stack, tooltipComponents, isAdvanced);
        // The delay line is inserted at the current size, so it appears after the lines added by
        // IotaHolderItem.
        tooltipComponents.add(tooltipComponents.size(), Component.m_237115_("hexcastingadditions.veiltrinket.delay").m_130946_(String.valueOf(this.getDelay(stack))));
    }

    public double getDelay(ItemStack item)
    {
        // Reads the double stored by writeDelay under the same "veildelay" key.
        return NBTHelper.getDouble(item, "veildelay");
    }

    public static void writeDelay(ItemStack stack, @NotNull Double Delay)
    {
        NBTHelper.putDouble(stack, "veildelay", Delay);
    }

    @Nullable
    @Override
    public CompoundTag readIotaTag(ItemStack stack)
    {
        // 10 is the NBT compound tag type
        ListTag patterns = NBTHelper.getList(stack, "patterns", 10);
        // With no stored pattern list, the stack reports no iota at all.
        if (patterns == null) return null;

        CompoundTag out = new CompoundTag();
        // The stored list is wrapped with type and data keys, so it reads back as a list iota
        // without its element tags being copied.
        out.m_128359_("hexcasting:type", "hexcasting:list");
        out.m_128365_("hexcasting:data", patterns);

        return out;
    }

    public boolean writeable(ItemStack itemStack)
    {
        return true;
    }

    public boolean canWrite(ItemStack itemStack, @Nullable Iota iota)
    {
        if(iota == null){return true;}
        // The exact-class check rejects every iota that is not a plain ListIota, including
        // subclasses.
        if(iota.getClass() != ListIota.class){return false;}
        ListIota list = (ListIota)iota;
        return allPatternIotas(list);
    }

    private boolean allPatternIotas(@Nonnull ListIota listIota)
    {
        // The flag is mutable because the lambda below cannot reassign a local variable.
        AtomicBoolean atomicBoolean = new AtomicBoolean(true);
        @Nullable Iterable<Iota> list = listIota.subIotas();

        // When subIotas is null the list counts as valid. For example, [pattern, pattern] yields
        // true, while [pattern, number] yields false.
        if(list == null){return true;}

        list.forEach(i -> {if(atomicBoolean.get() && i.getClass() != PatternIota.class){atomicBoolean.set(false);}});
        return atomicBoolean.get();
    }

    @Override
    public void writeDatum(ItemStack stack, @Nullable Iota datum)
    {
        // Only lists made entirely of patterns are stored, and null erases them; any other datum
        // leaves the stack unchanged.
        if(canWrite(stack, datum)) {
            if (datum instanceof ListIota){
                // The list iota's serialized form is cast to ListTag and stored as the pattern
                // list that readIotaTag later wraps.
                NBTHelper.putList(stack, "patterns", (ListTag) ((ListIota) datum).serialize());
            }
            else if (datum == null)
            {
                NBTHelper.remove(stack, "patterns");
            }
        }
    }
}
