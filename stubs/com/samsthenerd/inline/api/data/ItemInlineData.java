// Stand-in for Inline (not the real mod): an item drawn inside chat text; here it is written as its id.
package com.samsthenerd.inline.api.data;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemInlineData {
    public static Component make(ItemStack stack) {
        return Component.literal("[" + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + "]");
    }
}
