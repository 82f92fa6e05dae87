/*
 * Turns a string and a direction number into a pattern iota through Utils.createPattern, and
 * pushes that pattern as the only result.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getInt
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.math.HexDir
import net.telreren.hexcastingadditions.common.hex.utils.Utils
import net.telreren.hexcastingadditions.common.hex.utils.getString

object OpPatternFromString : ConstMediaAction {
    override val argc: Int = 2

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        val string:String = getString(args, 0)
        val numToDir = args.getInt(1)
        var dir:HexDir = HexDir.WEST
        // Numbers 0 to 5 pick the directions in the order W, NW, NE, E, SE, SW. Any other number
        // keeps the WEST default.
        when(numToDir) {
            0 -> dir = HexDir.WEST
            1 -> dir = HexDir.NORTH_WEST
            2 -> dir = HexDir.NORTH_EAST
            3 -> dir = HexDir.EAST
            4 -> dir = HexDir.SOUTH_EAST
            5 -> dir = HexDir.SOUTH_WEST
        }

        var iota = Utils.createPattern(string, dir)

        // If createPattern returns null, the non-null assertion throws and the cast stops here.
        return listOf(iota!!)
    }

}
