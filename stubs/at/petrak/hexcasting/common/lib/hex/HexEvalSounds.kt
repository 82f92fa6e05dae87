// Stand-in for Hex Casting 0.11 (not the real mod): the sounds of a pattern; nothing plays here.
package at.petrak.hexcasting.common.lib.hex

import at.petrak.hexcasting.api.casting.eval.EvalSound

object HexEvalSounds {
    @JvmField val NORMAL_EXECUTE = EvalSound("normal_execute")
}
