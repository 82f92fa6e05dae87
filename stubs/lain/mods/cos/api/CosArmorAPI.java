// Stand-in for Cosmetic Armor Reworked (not the real mod): its API for other mods.
package lain.mods.cos.api;

import java.util.UUID;

import lain.mods.cos.api.inventory.CAStacksBase;
import lain.mods.cos.impl.ModObjects;

public class CosArmorAPI {
    public static CAStacksBase getCAStacks(UUID player) { return ModObjects.invMan.getCosArmorInventory(player); }
}
