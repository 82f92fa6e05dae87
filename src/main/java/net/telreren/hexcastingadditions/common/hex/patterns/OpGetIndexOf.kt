/*
 * Takes two strings and pushes the index of the first place where the second occurs in the first,
 * or null when it does not occur.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.casting.asActionResult
import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.NullIota

import net.telreren.hexcastingadditions.common.hex.utils.getString

object OpGetIndexOf: ConstMediaAction {
    override val argc: Int = 2


    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        val string = getString(args, 0)
        val value = getString(args, 1)

        // Checking contains first gives a null iota instead of indexOf's -1; an empty search
        // string counts as contained, so it yields 0.
        if(!string.contains(value))
            return listOf(NullIota())

        return string.indexOf(value).asActionResult
    }
}
