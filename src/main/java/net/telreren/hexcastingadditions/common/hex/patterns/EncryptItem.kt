/*
 * Wraps a referenced item stack in an encrypted item under a string key, as the counterpart of
 * DecryptItem. execute takes an item reference and a key, and throws a bad-item-reference mishap
 * if the reference is bad. Otherwise it returns a Spell with cost 40000 and a burst of particles
 * at the mishap spray position. When cast runs, it swaps the referenced stack for a new encrypted
 * stack built by getDefaultInstance.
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
import net.telreren.hexcastingadditions.common.hex.utils.getString
import net.telreren.hexcastingadditions.common.util.ItemAdditions
import net.telreren.hexcastingadditions.common.util.items.EncryptedItem

object EncryptItem : SpellAction {
    override val argc = 2

    override fun execute(
        args: List<Iota>,
        env: CastingEnvironment
    ): SpellAction.Result {
        val item = args.getItem(0)
        val key = args.getString(1)

        // Unlike decryption, any item type is accepted here, including an already encrypted one.
        if (item.badItemReference()) throw Utils.MishapBadItemReference(item)
        return SpellAction.Result(
            Spell(item, key, env),
            40000 ,
            listOf(ParticleSpray.burst(env.mishapSprayPos(), 2.0, 100)),

            )
    }

    private data class Spell(val item: ItemReference,
                             val key: String,
                             val env: CastingEnvironment)
        : RenderedSpell {
        override fun cast(env: CastingEnvironment) {
            val encrypted = ItemAdditions.EncryptedItem.get()
            // If the registered item is not an EncryptedItem instance, cast returns early and the
            // referenced stack is left unchanged.
            if ((encrypted !is EncryptedItem)) return
            // Wrap the referenced stack in an encrypted item tinted with the caster's pigment
            item.itemStack = encrypted.getDefaultInstance(env.pigment, item.itemStack, key)

        }
    }
}
