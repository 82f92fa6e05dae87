/*
 * Takes no arguments and pushes an item iota that references the caster's off-hand stack. A
 * missing caster gives null, while a caster that is not a server player gives an iota holding an
 * empty reference.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.casting.asActionResult
import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota

import net.telreren.hexcastingadditions.common.hex.itemiota.ItemIota
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.EmptyItemReference
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.OffHandItemReference
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity

object OpHandAsItemIota : ConstMediaAction {
    override val argc: Int = 0

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {

        if(env.castingEntity == null) {
            return null.asActionResult
        }

        return itemInHand(env.castingEntity)
    }

    private fun itemInHand(ent: LivingEntity?): List<Iota> {
        if(ent == null || ent !is ServerPlayer ) {
            // Non-player living entities get an empty item reference rather than the null returned
            // for a missing caster.
            return listOf(ItemIota(EmptyItemReference()))
        }

        // The reference keeps the player along with the off-hand stack.
        val ref = OffHandItemReference(ent.offhandItem, ent)
        return listOf(ItemIota(ref))
    }
}
