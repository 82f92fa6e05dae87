/*
 * Swaps the item stacks held by two item references as a two-argument spell. execute reads both
 * references and throws a bad-reference mishap for either one before any spell is built, so a
 * failed check costs nothing and changes nothing. On success it returns a Spell whose cast writes
 * each stack into the other reference, with a media cost from GrabItemSpell.costByDistance over
 * the two positions.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.ItemReference
import net.telreren.hexcastingadditions.common.hex.utils.Utils
import net.telreren.hexcastingadditions.common.hex.utils.getItem

object SwapItemSpell : SpellAction {
    override val argc: Int
        get() = 2

    override fun execute(args: List<Iota>, env: CastingEnvironment): SpellAction.Result {
        val item1 = getItem(args, 0)
        val item2 = getItem(args, 1)

        if (item1.badItemReference())
            throw Utils.MishapBadItemReference(item1)

        if (item2.badItemReference())
            throw Utils.MishapBadItemReference(item2)

        val spell = Spell(item1, item2)

        // Particles burst at the caster's eye position, or at the first item's position when there
        // is no casting entity.
        return SpellAction.Result(
            spell,
            GrabItemSpell.costByDistance(item1.pos, item2.pos),
            listOf(ParticleSpray.burst(env.castingEntity?.eyePosition ?: item1.pos, 2.0, 100))
        )
    }

    private data class Spell(val item1: ItemReference, val item2: ItemReference) :
        RenderedSpell {
        override fun cast(env: CastingEnvironment) {
            // Both copies are taken before either assignment, so the second write uses the first
            // item's original stack instead of the one just written into it.
            val item1NewStack = item1.itemStack.copy()
            val item2NewStack = item2.itemStack.copy()
            item1.itemStack = item2NewStack
            item2.itemStack = item1NewStack
        }
    }
}
