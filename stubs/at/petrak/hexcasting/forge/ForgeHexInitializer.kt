// Stand-in for Hex Casting 0.11 (not the real mod): the mod class the loader constructs; it makes the registries.
package at.petrak.hexcasting.forge

import at.petrak.hexcasting.common.lib.HexRegistries
import net.minecraftforge.fml.common.Mod

@Mod("hexcasting")
class ForgeHexInitializer {
    init {
        HexRegistries.ACTIONS.registryKey
    }
}
