/*
 * A two-argument action that takes a string and an integer index and returns the character at that
 * index as a one-character StringIota.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getInt
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.NullIota
import net.telreren.hexcastingadditions.common.hex.stringiota.StringIota
import net.telreren.hexcastingadditions.common.hex.utils.getString

object OpGetCharAtIndex : ConstMediaAction {
    override val argc: Int
        get() = 2

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        var string = getString(args, 0)
        var index = args.getInt(1)
        // Out-of-range indices return NullIota instead of throwing. For "abc", index 3 or -1 gives
        // null, while index 1 gives "b".
        if (string.length <= index || index < 0){
            return listOf(NullIota())
        }
        println("shower " + index + string[index])
        return listOf(StringIota(string[index].toString()))
    }
}
