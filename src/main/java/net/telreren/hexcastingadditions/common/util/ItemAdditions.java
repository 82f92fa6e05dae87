/*
 * Registers the mod's two items under the mod id through a deferred register. Each RegistryObject
 * field resolves to its item once that register has run on the mod bus.
 */
package net.telreren.hexcastingadditions.common.util;

import net.telreren.hexcastingadditions.HexCastingAdditions;
import net.telreren.hexcastingadditions.common.util.items.VeilTrinket;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's items, registered on the mod bus.
 */
public class ItemAdditions {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, HexCastingAdditions.MODID);

    /**
     * The register takes a supplier, so the item is constructed only when registration runs, not
     * when this class loads.
     */
    public static final RegistryObject<Item> EncryptedItem = ITEMS.register("encrypted_item",
            net.telreren.hexcastingadditions.common.util.items.EncryptedItem::new);
    public static final RegistryObject<Item> VeilTrinket = ITEMS.register("veil_trinket",
            () -> new VeilTrinket(new Item.Properties().m_41487_(1)));
}
