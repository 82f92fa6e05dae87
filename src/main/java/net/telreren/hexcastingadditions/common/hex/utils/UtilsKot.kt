package net.telreren.hexcastingadditions.common.hex.utils

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.asActionResult
import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getEntity
import at.petrak.hexcasting.api.casting.getTyped
import at.petrak.hexcasting.api.casting.getVec3
import at.petrak.hexcasting.api.casting.iota.Iota
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.Vec3
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemIota
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.ItemReference
import net.telreren.hexcastingadditions.common.hex.stringiota.StringIota

/** The item reference at [idx]; any other iota is Hex Casting's invalid-iota mishap. */
fun List<Iota>.getItem(idx: Int, argc: Int = 0): ItemReference = getTyped(idx, argc, "item") { (it as? ItemIota)?.itemReference() }

fun getItem(args: List<Iota>, idx: Int): ItemReference = args.getItem(idx)

/** The string at [idx]; any other iota is Hex Casting's invalid-iota mishap. */
fun List<Iota>.getString(idx: Int, argc: Int = 0): String = getTyped(idx, argc, "string") { (it as? StringIota)?.string }

fun getString(args: List<Iota>, idx: Int): String = args.getString(idx)

/** Compass Purification without its ambit check: the entity's eye position, or with [feet] its feet. */
fun executeCompass(args: List<Iota>, env: CastingEnvironment, feet: Boolean): List<Iota> {
    val entity = args.getEntity(0, 1)
    return (if (feet) entity.position() else entity.eyePosition).asActionResult
}

/** Greater Teleport, as Hex Casting's, but the teleported player keeps every item. */
fun teleportExecute(args: List<Iota>, env: CastingEnvironment, argc: Int): SpellAction.Result {
    val teleportee = args.getEntity(0, argc)
    val delta = args.getVec3(1, argc)
    env.assertEntityInRange(teleportee)
    return SpellAction.Result(TeleportSpell(teleportee, delta), 100000, listOf(ParticleSpray.cloud(teleportee.position(), 2.0)))
}

private data class TeleportSpell(val teleportee: Entity, val delta: Vec3) : RenderedSpell {
    override fun cast(env: CastingEnvironment) {
        val to = teleportee.position().add(delta)
        teleportee.teleportTo(to.x, to.y, to.z)
    }
}
