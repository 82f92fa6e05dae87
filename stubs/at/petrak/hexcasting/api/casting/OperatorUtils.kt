// Stand-in for Hex Casting 0.11 (not the real mod): reading typed arguments off a pattern's arguments.
package at.petrak.hexcasting.api.casting

import at.petrak.hexcasting.api.casting.iota.DoubleIota
import at.petrak.hexcasting.api.casting.iota.EntityIota
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.NullIota
import at.petrak.hexcasting.api.casting.iota.Vec3Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import at.petrak.hexcasting.api.casting.mishaps.MishapNotEnoughArgs
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.Vec3
import kotlin.math.abs
import kotlin.math.roundToLong

/** The argument at [idx] if it is of the type [name] names, else Hex Casting's invalid-iota mishap. */
inline fun <reified T> List<Iota>.getTyped(idx: Int, argc: Int, name: String, value: (Iota) -> T?): T {
    val x = getOrElse(idx) { throw MishapNotEnoughArgs(idx + 1, size) }
    return value(x) ?: throw MishapInvalidIota.ofType(x, if (argc == 0) idx else argc - (idx + 1), name)
}

fun List<Iota>.getDouble(idx: Int, argc: Int = 0): Double = getTyped(idx, argc, "double") { (it as? DoubleIota)?.double }

fun List<Iota>.getInt(idx: Int, argc: Int = 0): Int = getTyped(idx, argc, "int") {
    val d = (it as? DoubleIota)?.double
    if (d != null && abs(d - d.roundToLong()) < 0.0001) d.roundToLong().toInt() else null
}

fun List<Iota>.getVec3(idx: Int, argc: Int = 0): Vec3 = getTyped(idx, argc, "vector") { (it as? Vec3Iota)?.vec3 }

fun List<Iota>.getEntity(idx: Int, argc: Int = 0): Entity = getTyped(idx, argc, "entity") { (it as? EntityIota)?.entity }

fun List<Iota>.getPlayer(idx: Int, argc: Int = 0): ServerPlayer =
    getTyped(idx, argc, "entity.player") { (it as? EntityIota)?.entity as? ServerPlayer }

val Number.asActionResult get() = listOf(DoubleIota(this.toDouble()))

val Vec3.asActionResult get() = listOf(Vec3Iota(this))

val Entity?.asActionResult get() = listOf(if (this == null) NullIota() else EntityIota(this))
