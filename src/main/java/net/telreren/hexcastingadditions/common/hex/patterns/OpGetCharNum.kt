/*
 * A one-argument action that returns the numeric code of a string's first character as a
 * DoubleIota.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.DoubleIota
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.NullIota
import net.telreren.hexcastingadditions.common.hex.utils.getString

object OpGetCharNum : ConstMediaAction {
    override val argc: Int
        get() = 1

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        var value = getString(args,0)
        // An empty string has no first character, so NullIota is returned.
        if (value.length == 0){
            return listOf(NullIota())
        }
        // Char.code is the UTF-16 code unit, so "Abc" gives 65.0 and the remaining characters are
        // ignored.
        return listOf(DoubleIota(value[0].code.toDouble()))
    }
}
