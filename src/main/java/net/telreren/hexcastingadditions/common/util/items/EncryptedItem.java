/*
 * Wraps another item stack in NBT alongside a key, a pigment and a per-stack UUID. Stacks get
 * these entries either all at once through getDefaultInstance or, on each inventory tick, one by
 * one for whichever are missing. attemptDecryptingItem returns the stored stack when the key check
 * passes, otherwise the wrapper itself. On the client, getColor tints layers 1 to 5 through
 * getRuneColor, which keeps a per-UUID animation clock in the shared static ItemTimes map that
 * getColor clears now and then.
 */
package net.telreren.hexcastingadditions.common.util.items;

import at.petrak.hexcasting.api.pigment.ColorProvider;
import at.petrak.hexcasting.api.pigment.FrozenPigment;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import net.telreren.hexcastingadditions.common.util.ItemAdditions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

public class EncryptedItem extends Item {
    public EncryptedItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE)
                .m_41486_()
        );
    }

    @Override
    public void m_6883_(@NotNull ItemStack stack, @NotNull Level level, @NotNull Entity entity, int slot, boolean selected) {
        // Each missing entry is filled separately, so a stack with a partial tag keeps what it has
        // and gains defaults only for the rest.
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_("UUID")) {
            tag.m_128359_("UUID", UUID.randomUUID().toString());
        }
        if (!tag.m_128441_("pigment")) {
            tag.m_128365_("pigment", FrozenPigment.DEFAULT.get().serializeToNBT());
        }
        if (!tag.m_128441_("item")) {
            tag.m_128365_("item", Items.f_42415_.m_7968_().serializeNBT());
        }
        if (!tag.m_128441_("key")) {
            tag.m_128359_("key", "");
        }
    }

    public @NotNull ItemStack getDefaultInstance(FrozenPigment frozenPigment, ItemStack itemStack, String key) {
        ItemStack defaultInstance = super.m_7968_().m_41777_();
        CompoundTag tag = defaultInstance.m_41784_();

        // A fresh random UUID on every call means two wrappers built from identical arguments
        // still get separate animation clocks in ItemTimes.
        tag.m_128359_("UUID", UUID.randomUUID().toString());
        tag.m_128365_("pigment", frozenPigment.serializeToNBT());
        tag.m_128365_("item", itemStack.serializeNBT());
        tag.m_128359_("key", key);
        return defaultInstance;
    }

    public static @NotNull ItemStack attemptDecryptingItem(ItemStack encryptedItem, String key) {
        CompoundTag tag = encryptedItem.m_41784_();
        final String storedKey = tag.m_128461_("key");
        // On a pass the stack is rebuilt from the stored item tag; otherwise the very same wrapper
        // instance comes back, so a caller can compare by identity to detect a failed attempt.
        if (storedKey.equals(key) || storedKey.isEmpty()) {
            return ItemStack.m_41712_(tag.m_128469_("item")); //Get internal Item
        }
        return encryptedItem;
    }

    @OnlyIn(Dist.CLIENT)
    public static int getColor(ItemStack stack, int tintIndex) {
        if (!stack.m_150930_(ItemAdditions.EncryptedItem.get())) return 0xFFFFFF;
        if (tintIndex == 1) {
            return getRuneColor(stack, new Vec3(0.5, 0.5, -1.0), tintIndex);
        } else if (tintIndex == 2) {
            return getRuneColor(stack, new Vec3(0.0, 0.0, 0.0), tintIndex);
        } else if (tintIndex == 3) {
            return getRuneColor(stack, new Vec3(1.0, 0.0, 0.0), tintIndex);
        } else if (tintIndex == 4) {
            return getRuneColor(stack, new Vec3(0.0, 1.0, 0.0), tintIndex);
        } else if (tintIndex == 5) {
            return getRuneColor(stack, new Vec3(1.0, 1.0, 0.0), tintIndex);
        }
        // Occasionally drop the cached per-item animation times
        if (timeTilWipe.getAndDecrement() <= 0) {
            // Only tint indexes outside 1 to 5 reach this point. The counter falls by one per
            // call. Once it is at or below zero, the map is cleared only when it holds more than
            // 100 UUIDs, and the counter then restarts at 10,000,000; otherwise the counter stays
            // negative and the size check repeats on every call.
            if (ItemTimes.size() > 100) {
                ItemTimes.clear();
                timeTilWipe.set(10000000);
            }
        }
        return 16777215;
    }

    public static final Map<String, AtomicReference<Float>> ItemTimes = new HashMap<>();
    public static final AtomicInteger timeTilWipe = new AtomicInteger(10000);

    private static int getRuneColor(ItemStack stack, Vec3 vec3, int index) {
        CompoundTag tag = stack.m_41784_();
        String id = tag.m_128461_("UUID");
        if (!ItemTimes.containsKey(id)) {
            // New UUIDs start at a random time in [0, 20), so separate stacks do not animate in
            // step.
            ItemTimes.put(id, new AtomicReference<>((float) Math.random() * 20f));
        }
        var floatRef = ItemTimes.get(id);
        floatRef.set(floatRef.get() + .005f);

        // Each call advances the clock by 0.005, and index*100 spaces the layers apart: a stored
        // 7.0 with index 3 becomes 7.005, giving time 307.005.
        float time = (floatRef.get() + (index * 100));
        FrozenPigment pigment = FrozenPigment.fromNBT(tag.m_128469_("pigment"));
        ColorProvider colorProvider = pigment.getColorProvider();
        return colorProvider.getColor(time, vec3);
    }
}
