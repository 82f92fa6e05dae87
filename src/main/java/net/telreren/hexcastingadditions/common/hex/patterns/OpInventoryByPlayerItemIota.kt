/*
 * Reads a slot of another player's main inventory as an item iota, behind a config switch and a
 * key check. The arguments are the slot, the target player and a key string. The key is compared
 * with the key stored in the player's data capability. A match pushes an inventory reference
 * carrying the key, a mismatch pushes garbage, and a disabled config throws a mishap.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getInt
import at.petrak.hexcasting.api.casting.getPlayer
import at.petrak.hexcasting.api.casting.iota.GarbageIota
import at.petrak.hexcasting.api.casting.iota.Iota

import net.telreren.hexcastingadditions.Config
import net.telreren.hexcastingadditions.common.events.PlayerCapability
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemIota
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.InventoryItemReference
import net.telreren.hexcastingadditions.common.hex.utils.Utils
import net.telreren.hexcastingadditions.common.hex.utils.getString
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Player
import net.minecraftforge.common.util.LazyOptional

object OpInventoryByPlayerItemIota : ConstMediaAction {
    override val argc: Int = 3

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {

        // The check runs before any argument is read, so a disabled setting fails whatever the
        // stack holds.
        if(!Config.inventoryII)
            throw Utils.MishapBlackMagic(Component.translatable("hexcasting.action.hexcastingadditions:inventorytwoitemiota"))

        val slot = args.getInt(0)
        val player = args.getPlayer(1)
        val key = getString(args, 2)
        // Never matches the given key unless the player's data provides one
        var playerKey: String = key + ":3"

        val capability: LazyOptional<PlayerCapability.HexCastingAdditionsPlayerData> = player.getCapability(PlayerCapability.PLAYER_DATA)
        // If the capability is absent, playerKey keeps its suffixed value and the check fails. If
        // the stored key is blank, any given key is accepted.
        capability.ifPresent { data ->
            playerKey = data.encryptionKey
            if(playerKey == "")
                playerKey = key
        }

        // The test is exact, case-sensitive string equality.
        return if(key == playerKey)
        {
            itemInventory(player, slot, key)
        } else {
            return listOf(GarbageIota())
        }
    }

    private fun itemInventory(ent: Player, slot: Int, key: String): List<Iota> {

        var slot = slot
        // A slot at or past containerSize reads the last slot, and a negative slot reads slot 0.
        if(slot >= ent.inventory.containerSize)
            slot = ent.inventory.containerSize-1
        if(slot < 0)
            slot = 0
        val item = ent.inventory.getItem(slot)
        // The reference also records the stack's display name and the key that unlocked it.
        val ref = InventoryItemReference(item, item.displayName.string, ent, slot, key)
        return listOf(ItemIota(ref))
    }
}
