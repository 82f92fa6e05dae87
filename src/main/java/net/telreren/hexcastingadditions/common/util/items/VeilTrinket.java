/*
 * Holds a list of hex patterns and a numeric delay in a stack's NBT. writeDatum accepts only a
 * ListIota whose elements are all PatternIota, checked through canWrite and allPatternIotas, and
 * stores the serialized list under "patterns". readIotaTag wraps that list back into a tagged list
 * iota. The delay lives under "veildelay": the static writeDelay sets it, and the tooltip shows it
 * after the usual iota text.
 */
package net.telreren.hexcastingadditions.common.util.items;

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

public class VeilTrinket extends Item implements VariantItem, IotaHolderItem, VeilTrinketInterface {

    public VeilTrinket(Properties properties) {
        super(properties);
    }

    @Override
    public int numVariants() {
        return 0;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        IotaHolderItem.appendHoverText(this, pStack, pTooltipComponents, pIsAdvanced);
        // Adding at size() puts the delay line last, after whatever lines appendHoverText wrote.
        pTooltipComponents.add(pTooltipComponents.size(),
                Component.m_237115_("hexcastingadditions.veiltrinket.delay")
                        .m_130946_(String.valueOf(getDelay(pStack))));
    }

    public double getDelay(ItemStack item) {
        return NBTHelper.getDouble(item, "veildelay");
    }

    public static void writeDelay(ItemStack stack, @NotNull Double Delay) {
        NBTHelper.putDouble(stack, "veildelay",Delay);
    }

    @Override
    public @Nullable CompoundTag readIotaTag(ItemStack stack) {
        // 10 is the NBT compound tag type
        var patterns = NBTHelper.getList(stack, "patterns", 10);
        if (patterns == null) return null;

        // The tag pairs the list iota type with the raw pattern list as its data, so readers treat
        // it as an ordinary list iota.
        var out = new CompoundTag();
        out.m_128359_("hexcasting:type", "hexcasting:list");
        out.m_128365_("hexcasting:data", patterns);

        return out;
    }

    @Override
    public boolean writeable(ItemStack stack) {
        return true;
    }

    @Override
    public boolean canWrite(ItemStack stack, @Nullable Iota iota) {
        // Null is allowed because writeDatum uses it to erase the stored patterns.
        if (iota == null) return true;

        // The check is on the exact class, so subclasses of ListIota are rejected too.
        if (iota.getClass() != ListIota.class) return false;

        var list = (ListIota) iota;
        return allPatternIotas(list);
    }

    private boolean allPatternIotas(@Nonnull ListIota listIota) {
        // The AtomicBoolean is a mutable holder the lambda can change. Once it turns false it
        // stays false, and a null or empty list leaves it true, so an empty list may be written.
        var atomicBoolean = new AtomicBoolean(true);
        @Nullable Iterable<Iota> list = listIota.subIotas();
        if(list == null) return true;
        list.forEach(i -> {
            if (atomicBoolean.get()) {
                if (i.getClass() != PatternIota.class) {
                    atomicBoolean.set(false);
                }
            }
        });

        return atomicBoolean.get();
    }

    @Override
    public void writeDatum(ItemStack stack, @Nullable Iota datum) {
        // Only list iotas made entirely of PatternIota, or null to erase, pass. Any other datum
        // leaves the stack untouched.
        if (canWrite(stack, datum)) {
            if (datum instanceof ListIota pat) {
                NBTHelper.putList(stack, "patterns", (ListTag) pat.serialize());
            } else if (datum == null) {
                NBTHelper.remove(stack, "patterns");
            }
        }
    }
}
