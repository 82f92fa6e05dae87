/*
 * Returns the part of a string between a start index and an end index, wrapped by
 * ToString.stringVal.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getInt
import at.petrak.hexcasting.api.casting.iota.Iota
import net.telreren.hexcastingadditions.common.hex.utils.getString

object OpSubString : ConstMediaAction {
    override val argc: Int = 3


    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        val string = getString(args, 0)
        val start = args.getInt(1)
        val end = args.getInt(2)

        // The start index is included and the end index is excluded, so "hello" with 1 and 3 gives
        // "el". Indices out of range, or a start greater than the end, make substring throw.
        return ToString.stringVal(string.substring(start, end))
    }
}
