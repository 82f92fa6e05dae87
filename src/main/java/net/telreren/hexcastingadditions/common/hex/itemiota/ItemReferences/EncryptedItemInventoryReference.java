/*
 * An InventoryItemReference that always reports itself as a bad item reference, and ItemIota's
 * display shows such references as garbage instead of the item.
 */
package net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class EncryptedItemInventoryReference extends InventoryItemReference{
    protected EncryptedItemInventoryReference(ItemStack itemStack, String itemName, Player player, int slot, String key) {
        super(itemStack, itemName, player, slot, key);
    }

    @Override
    public boolean badItemReference() {
        return true;
    }

}
