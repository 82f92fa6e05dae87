/*
 * Turns an encrypted item back into its contents using a string key. execute reads an item
 * reference and a key from the stack. It throws a bad-item-reference mishap unless the reference
 * is valid and its stack is the registered encrypted item. Otherwise it returns a Spell carrying
 * both values. When cast runs, it replaces the referenced stack with the result of
 * EncryptedItem.attemptDecryptingItem.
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

object DecryptItem : SpellAction {
    override val argc = 2

    override fun execute(
        args: List<Iota>,
        env: CastingEnvironment
    ): SpellAction.Result {
        val item = args.getItem(0)
        val key = args.getString(1)


        // Both checks run in execute, so a failing reference stops the cast before any Spell or
        // cost is returned.
        if (item.badItemReference()) throw Utils.MishapBadItemReference(item)
        // Only encrypted items can be decrypted
        if (!item.itemStack.`is`(ItemAdditions.EncryptedItem.get())) throw Utils.MishapBadItemReference(item)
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
            // The returned stack is copied before it is written back, so the reference holds its
            // own instance.
            item.itemStack = EncryptedItem.attemptDecryptingItem(item.itemStack, key).copy()
        }
    }
}
