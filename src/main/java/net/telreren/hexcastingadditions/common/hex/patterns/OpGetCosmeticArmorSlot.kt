/*
 * Reads one slot of the casting player's cosmetic armor inventory, fetched by UUID from the
 * cosmetic armor inventory manager, and pushes it as an item iota. execute takes the integer slot,
 * returns null when there is no caster, and otherwise hands off to itemInCosmeticArmorSlot. That
 * method also returns null for non-player casters and for out-of-range slots.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.casting.asActionResult
import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getInt
import at.petrak.hexcasting.api.casting.iota.Iota

import lain.mods.cos.impl.ModObjects
import lain.mods.cos.impl.inventory.InventoryCosArmor

import net.telreren.hexcastingadditions.common.hex.itemiota.ItemIota
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.CosmeticArmorItemReference
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity

object OpGetCosmeticArmorSlot : ConstMediaAction {
    override val argc = 1;

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        val slot = args.getInt(0)
        if(env.castingEntity == null) {
            return null.asActionResult
        }
        return itemInCosmeticArmorSlot(env.castingEntity, slot)
    }

    private fun itemInCosmeticArmorSlot(ent: LivingEntity?, slot: Int): List<Iota> {
        if(ent == null || ent !is ServerPlayer ) {

            return null.asActionResult
        }

        val armor: InventoryCosArmor = ModObjects.invMan.getCosArmorInventory(ent.uuid)

        // Out-of-range slots are rejected here rather than clamped: with a size of 4, slots 0 to 3
        // pass and slot 4 gives null.
        if(armor.containerSize <= slot)  {
            return null.asActionResult
        }
        if(slot < 0)  {
            return null.asActionResult
        }

        // The reference stores the owning player and slot index along with the stack.
        val ref = CosmeticArmorItemReference(armor.getItem(slot), ent, slot)
        return listOf(ItemIota(ref))
    }
}
