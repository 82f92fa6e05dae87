/*
 * Builds an item iota that points at one slot of the casting player's inventory, taking the slot
 * number from the single argument. The slot is clamped into the inventory's range. A key is read
 * from the player's capability data and passed to the reference along with the stack, its display
 * name, the player and the slot. A caster that is not a server player gets an empty item
 * reference, and a cast with no caster at all gets a null iota.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getInt
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.NullIota
import net.telreren.hexcastingadditions.common.events.PlayerCapability
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemIota
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.EmptyItemReference
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.InventoryItemReference
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.ItemReference
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity

object OpInventoryItemIota : ConstMediaAction {
    override val argc = 1
    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        val slot = args.getInt(0)

        // With no casting entity the result is a NullIota rather than an ItemIota, so exactly one
        // value still goes back on the stack.
        if (env.castingEntity == null) {
            return listOf(NullIota())
        }

        return itemInventory(env.castingEntity, slot)
    }

    private fun itemInventory(ent: LivingEntity?, slot: Int): List<Iota> {
        if (ent != null && ent is ServerPlayer) {
            // The parameter is read-only, so a local copy is made before clamping. For a container
            // size of 41, slot 50 becomes 40 and slot -3 becomes 0.
            var slot = slot
            // Slots past the end of the inventory fall back to the last slot
            if(slot >= ent.getInventory().containerSize) {
                slot = ent.getInventory().containerSize - 1
            }
            // Slots before the start of the inventory fall back to the first slot
            if(slot < 0) {
                slot = 0
            }
            val item = ent.getInventory().getItem(slot)
            var key = ""
            // ifPresent runs the lambda only when the capability exists; otherwise the key keeps
            // its initial value.
            val capability = ent.getCapability(PlayerCapability.PLAYER_DATA)
            capability.ifPresent { data: PlayerCapability.HexCastingAdditionsPlayerData -> key = data.encryptionKey }
            val ref: ItemReference = InventoryItemReference(item, item.displayName.string, ent, slot, key)
            return listOf(ItemIota(ref))
        }
        // A living entity that is not a server player falls through to an empty reference.
        return listOf(ItemIota(EmptyItemReference()))
    }
}
