/*
 * Pattern that takes an item reference and a number. When the referenced stack is the
 * ItemAdditions.VeilTrinket item, it stores the number on that stack through
 * VeilTrinket.writeDelay.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getDouble
import at.petrak.hexcasting.api.casting.iota.Iota
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemIota
import net.telreren.hexcastingadditions.common.hex.utils.getItem
import net.telreren.hexcastingadditions.common.util.ItemAdditions
import net.telreren.hexcastingadditions.common.util.items.VeilTrinket

object OpChangeDelay : ConstMediaAction {
    override val argc: Int
        get() = 2

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        val itemReference = args.getItem(0)
        val delay = args.getDouble(1)

        // Any other item is left untouched, but the same reference is still pushed back, so the
        // stack looks the same whether or not a delay was written.
        if (!itemReference.itemStack.`is`(ItemAdditions.VeilTrinket.get())) return listOf(ItemIota(itemReference))

        VeilTrinket.writeDelay(itemReference.itemStack,delay)

        return listOf(ItemIota(itemReference))
    }
}
