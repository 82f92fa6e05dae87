// Stand-in for Hex Casting 0.11 (not the real mod): reads and writes entries of an item's tag.
package at.petrak.hexcasting.api.utils;

import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class NBTHelper {
    public static double getDouble(ItemStack stack, String key) {
        return stack.getTag() == null ? 0 : stack.getTag().getDouble(key);
    }

    public static void putDouble(ItemStack stack, String key, double value) {
        stack.m_41784_().putDouble(key, value);
    }

    /** The list under that key, or null when there is none. */
    public static ListTag getList(ItemStack stack, String key, int type) {
        return stack.getTag() == null || !stack.getTag().m_128441_(key) ? null : stack.getTag().m_128437_(key, type);
    }

    public static void putList(ItemStack stack, String key, ListTag list) {
        stack.m_41784_().m_128365_(key, list);
    }

    public static void remove(ItemStack stack, String key) {
        if (stack.getTag() != null) stack.getTag().remove(key);
    }
}
