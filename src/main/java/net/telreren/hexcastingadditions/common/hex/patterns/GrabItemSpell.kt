/*
 * Spell action that moves the stack behind an item reference into the casting player's inventory.
 * execute requires a casting entity and a valid reference. It then prices the cast with
 * costByDistance, measured from the caster's eye position to the reference's position, and adds a
 * particle burst at the eye. The returned Spell runs later, and only a Player caster receives the
 * items.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapBadCaster
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.ItemReference
import net.telreren.hexcastingadditions.common.hex.utils.Utils
import net.telreren.hexcastingadditions.common.hex.utils.getItem
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.phys.Vec3
import kotlin.math.abs

object GrabItemSpell : SpellAction {

    override val argc = 1

    override fun execute(args: List<Iota>, env: CastingEnvironment): SpellAction.Result {
        val itemReference = args.getItem(0)

        if (env.castingEntity == null) {
            throw MishapBadCaster()
        }
        if (itemReference.badItemReference()) {
            throw Utils.MishapBadItemReference(itemReference)
        }

        val spell = Spell(itemReference, env.castingEntity!!)
        val activationCost = GrabItemSpell.costByDistance(env.castingEntity!!.eyePosition, itemReference.pos)
        return SpellAction.Result(spell, activationCost, listOf(ParticleSpray.burst(env.castingEntity!!.eyePosition, 2.0, 100)))
    }

    //5 blocks free, 10000 media/100 blocks distance, capped at 100000
    fun costByDistance(loc1: Vec3, loc2: Vec3): Long {
        val distance = abs(loc1.distanceTo(loc2))

        // The free range is a cutoff, not a discount: at exactly 5 blocks the full rate applies,
        // giving 5 / 100 * 10000 = 500.
        if (distance < 5) {
            return 0
        }
        // Cost grows linearly with distance; for example, 250 blocks gives 250 / 100 * 10000 =
        // 25000.
        val cost = distance / 100 * 10000

        // The cap is reached at 1000 blocks, and every longer grab costs 100000.
        if (cost > 100000) {
            return 100000
        }

        return cost.toLong()
    }

    private data class Spell(val item: ItemReference, val caster: LivingEntity) : RenderedSpell {
        override fun cast(env: CastingEnvironment) {

            // Other living casters get past execute, but the cast ends here with nothing moved.
            if (caster !is Player) {
                return
            }

            // Copy, then empty the referenced source before adding, so a stack in the caster's own
            // inventory is not merged back into itself. The source keeps what does not fit.
            val grabbed = item.itemStack.copy()
            item.itemStack.count = 0
            caster.addItem(grabbed)
            item.itemStack.count = grabbed.count

        }

    }
}
