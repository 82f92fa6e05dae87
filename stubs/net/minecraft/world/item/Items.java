// Stand-in for Minecraft 1.20.1 (not the real game): a few of the game's items.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /**
     * Plain Items, unlike the game, where air is an AirItem, stone a BlockItem and the iron helmet
     * an ArmorItem.
     */
    public static final Item AIR = register("air", "Air", new Item(new Item.Properties()));
    /** DIAMOND */
    public static final Item f_42415_ = register("diamond", "Diamond", new Item(new Item.Properties()));
    public static final Item STONE = register("stone", "Stone", new Item(new Item.Properties()));
    public static final Item STICK = register("stick", "Stick", new Item(new Item.Properties()));
    public static final Item IRON_HELMET = register("iron_helmet", "Iron Helmet", new Item(new Item.Properties().m_41487_(1)));
    public static final Item WRITABLE_BOOK = register("writable_book", "Book and Quill", new WritableBookItem(new Item.Properties().m_41487_(1)));
    public static final Item WRITTEN_BOOK = register("written_book", "Written Book", new WrittenBookItem(new Item.Properties().m_41487_(16)));

    private static Item register(String id, String englishName, Item item) {
        item.englishName = englishName;
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }
}
