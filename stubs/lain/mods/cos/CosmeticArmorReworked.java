// Stand-in for Cosmetic Armor Reworked (not the real mod): the mod class the loader constructs.
package lain.mods.cos;

import net.minecraftforge.fml.common.Mod;

@Mod("cosmeticarmorreworked")
public class CosmeticArmorReworked {
}
