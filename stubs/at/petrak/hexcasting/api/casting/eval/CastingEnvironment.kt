// Stand-in for Hex Casting 0.11 (not the real mod): where a hex is cast, by whom, and the media it spent.
package at.petrak.hexcasting.api.casting.eval

import at.petrak.hexcasting.api.casting.eval.vm.CastingImage
import at.petrak.hexcasting.api.casting.eval.vm.SpellContinuation
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.mishaps.MishapEntityTooFarAway
import at.petrak.hexcasting.api.pigment.FrozenPigment
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.Vec3

open class CastingEnvironment(val world: ServerLevel, val castingEntity: LivingEntity?) {
    var mediaSpent = 0L
        private set

    /** The caster's own pigment, or the default one without a caster. */
    val pigment: FrozenPigment
        get() = castingEntity?.let { FrozenPigment(FrozenPigment.DEFAULT.get().item, it.uuid) } ?: FrozenPigment.DEFAULT.get()

    fun mishapSprayPos(): Vec3 = castingEntity?.position() ?: Vec3.ZERO

    /** Within 32 blocks of the caster's eyes. */
    fun isVecInAmbit(vec: Vec3) = castingEntity != null && castingEntity.eyePosition.distanceTo(vec) <= 32.0

    fun assertEntityInRange(entity: Entity) {
        if (!isVecInAmbit(entity.position())) throw MishapEntityTooFarAway(entity)
    }

    /** Takes the cost from the caster, who has enough; returns what is left to pay. */
    fun extractMedia(cost: Long): Long {
        mediaSpent += cost
        return 0
    }
}

data class OperationResult(val newImage: CastingImage, val sideEffects: List<OperatorSideEffect>,
                           val newContinuation: SpellContinuation, val sound: EvalSound)

class EvalSound(val name: String)

/** What an action leaves to be done after it ran, in order. */
sealed class OperatorSideEffect {
    abstract fun performEffect(env: CastingEnvironment)

    data class ConsumeMedia(val amount: Long) : OperatorSideEffect() {
        override fun performEffect(env: CastingEnvironment) { env.extractMedia(amount) }
    }

    data class AttemptSpell(val spell: RenderedSpell) : OperatorSideEffect() {
        override fun performEffect(env: CastingEnvironment) = spell.cast(env)
    }
}
