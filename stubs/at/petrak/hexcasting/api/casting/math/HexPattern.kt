// Stand-in for Hex Casting 0.11 (not the real mod): patterns as a start direction and a list of turns.
package at.petrak.hexcasting.api.casting.math

enum class HexDir { NORTH_EAST, EAST, SOUTH_EAST, SOUTH_WEST, WEST, NORTH_WEST }

/** The turns, each written as one letter of "wedsaq". */
enum class HexAngle { FORWARD, RIGHT, RIGHT_BACK, BACK, LEFT_BACK, LEFT }

data class HexPattern(val startDir: HexDir, val angles: List<HexAngle>) {
    fun anglesSignature(): String = angles.joinToString("") { "wedsaq"[it.ordinal].toString() }

    companion object {
        /** Throws IllegalArgumentException for a letter outside "wedsaq". */
        @JvmStatic
        fun fromAngles(signature: String, startDir: HexDir): HexPattern = HexPattern(startDir, signature.map {
            val turn = "wedsaq".indexOf(it)
            require(turn >= 0) { "Invalid angle character '$it' in $signature" }
            HexAngle.values()[turn]
        })
    }
}
