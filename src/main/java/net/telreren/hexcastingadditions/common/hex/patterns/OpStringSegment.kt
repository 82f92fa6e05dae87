/*
 * Splits the first string argument on every occurrence of the second and returns the pieces as one
 * list of string iotas. An empty separator splits the string into single characters.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.ListIota
import net.telreren.hexcastingadditions.common.hex.stringiota.StringIota
import net.telreren.hexcastingadditions.common.hex.utils.getString

object OpStringSegment : ConstMediaAction {

    override val argc = 2
    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        var string = getString(args, 0)
        val stringToSegmentBy = getString(args, 1)
        val segments: MutableList<Iota> = ArrayList<Iota>()

        // If the user passes in the empty string for "stringToSegmentBy" we interpret that as the user wanting to create an array of each character
        if(stringToSegmentBy.isEmpty()){
            for(c:Char in string){
                segments.add(StringIota(c.toString()))
            }
            return listOf(ListIota(segments.toMutableList()))
        }

        // Each pass cuts off the text before the first separator, then drops that text together
        // with the separator. For example, "a,,b" split on "," yields "a", "", then "b".
        while(string.isNotEmpty() && string.contains(stringToSegmentBy)) {
            val segment = string.substring(0, string.indexOf(stringToSegmentBy))
            string = string.substring(string.indexOf(stringToSegmentBy) + stringToSegmentBy.length)
            segments.add(StringIota(segment))
        }
        // An empty remainder is not added, so "a," gives just ["a"] and an empty input gives an
        // empty list.
        if(string.isNotEmpty()) segments.add(StringIota(string))

        return listOf(ListIota(segments.toMutableList()))
    }

}
