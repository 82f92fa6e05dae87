// Stand-in for Minecraft 1.20.1 (not the real game): the tint handler of each item; untinted is -1.
package net.minecraft.client.color.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemColors {
    private final Map<Item, ItemColor> colors = new HashMap<>();

    public void register(ItemColor color, Item... items) {
        for (Item item : items) colors.put(item, color);
    }

    public int getColor(ItemStack stack, int tintIndex) {
        ItemColor color = colors.get(stack.m_41720_());
        return color == null ? -1 : color.getColor(stack, tintIndex);
    }
}
