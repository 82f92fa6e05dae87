// Stand-in for Cosmetic Armor Reworked (not the real mod): the cosmetic slots of each player, by UUID.
package lain.mods.cos.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lain.mods.cos.impl.inventory.InventoryCosArmor;

public class InventoryManager {
    private final Map<UUID, InventoryCosArmor> inventories = new HashMap<>();

    public synchronized InventoryCosArmor getCosArmorInventory(UUID player) {
        return inventories.computeIfAbsent(player, k -> new InventoryCosArmor());
    }
}
