/*
 * Registers the mod's hex actions and two iota types with Hex Casting's registries while Forge
 * fires its RegisterEvent. A fixed list pairs ids with angle signatures and action objects.
 * register turns each entry into a pattern and registers it under the mod's namespace, then
 * registers the item and string iota types. The same method serves every registry event because
 * each registration names its own registry.
 */
package net.telreren.hexcastingadditions.common.hex.actions

import at.petrak.hexcasting.api.casting.ActionRegistryEntry
import at.petrak.hexcasting.api.casting.math.HexDir
import at.petrak.hexcasting.api.casting.math.HexPattern
import at.petrak.hexcasting.common.lib.HexRegistries
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.registries.RegisterEvent
import net.telreren.hexcastingadditions.HexCastingAdditions
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemIota
import net.telreren.hexcastingadditions.common.hex.patterns.*
import net.telreren.hexcastingadditions.common.hex.stringiota.StringIota

/**
 * The mod's patterns, each an id, an angle signature with its start direction, and its action, and
 * its iota types, registered with Hex Casting's registries on the mod bus.
 */
object Patterns {
    /**
     * Each Triple is read as (id, angle signature, action). The id becomes the resource path, so
     * "chat" is registered as MODID:chat.
     */
    private val PATTERNS = listOf(
        Triple("chat", "qaqwedwe", Chat),
        Triple("tostring", "edqdew", ToString),
        Triple("substring", "edqdewa", OpSubString),
        Triple("stringsegment", "edqdeqd", OpStringSegment),
        Triple("indexof", "edqdeaa", OpGetIndexOf),
        Triple("charatindex", "edqdeqa", OpGetCharAtIndex),
        Triple("charnum", "edqdeda", OpGetCharNum),
        Triple("patternfromstring", "edqdewwaq", OpPatternFromString),
        Triple("readitem", "waqqqqqe", OpReadItem),
        Triple("inventoryitemiota", "qqqqqawwq", OpInventoryItemIota),
        Triple("inventorytwoitemiota", "qqqqqawwe", OpInventoryByPlayerItemIota),
        Triple("handasitemiota", "qqqqqdww", OpHandAsItemIota),
        Triple("armorslot", "qqqqqaqw", OpGetArmorSlot),
        Triple("cosmeticarmorslot", "qqqqqaqwe", OpGetCosmeticArmorSlot),
        Triple("tileentityitem", "qqqqqeaw", OpGetTileEntityItem),
        Triple("grabitem", "wqqqqqwaq", GrabItemSpell),
        Triple("swapitem", "wqqqqqwdd", SwapItemSpell),
        Triple("encryptitem", "eeeeedwqa", EncryptItem),
        Triple("decryptitem", "qqqqqawed", DecryptItem),
        Triple("encryptinventory", "eeeeedw", OpEncryptInventory),
        Triple("changedelay", "wwdeeeee", OpChangeDelay),
    )

    @JvmStatic
    fun register(event: RegisterEvent) {
        for ((id, signature, action) in PATTERNS) {
            // Forge runs this supplier only when the event is for the action registry. For other
            // registries the call does nothing, so one method can cover both actions and iota
            // types.
            event.register(HexRegistries.ACTION, ResourceLocation(HexCastingAdditions.MODID, id)) {
                // The signature letters are read as turns from an eastward first stroke. The same
                // letters with another start direction give a different pattern.
                ActionRegistryEntry(HexPattern.fromAngles(signature, HexDir.EAST), action)
            }
        }
        // Registered as MODID:item and MODID:string.
        event.register(HexRegistries.IOTA_TYPE, ResourceLocation(HexCastingAdditions.MODID, "item")) { ItemIota.TYPE }
        event.register(HexRegistries.IOTA_TYPE, ResourceLocation(HexCastingAdditions.MODID, "string")) { StringIota.TYPE }
    }
}
