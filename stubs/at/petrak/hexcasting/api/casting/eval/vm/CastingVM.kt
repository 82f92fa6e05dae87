// Stand-in for Hex Casting 0.11 (not the real mod): runs iotas on a stack; a pattern runs the action
// registered for its signature, any other iota is pushed. The first mishap, or exception, stops the hex.
package at.petrak.hexcasting.api.casting.eval.vm

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.PatternIota
import at.petrak.hexcasting.api.casting.mishaps.Mishap
import at.petrak.hexcasting.api.casting.mishaps.MishapInternalException
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidPattern
import at.petrak.hexcasting.common.lib.HexRegistries

data class CastingImage(val stack: List<Iota> = listOf(), val opsConsumed: Long = 0) {
    fun withUsedOp() = copy(opsConsumed = opsConsumed + 1)
}

sealed class SpellContinuation {
    object Done : SpellContinuation()
}

class CastingVM(var image: CastingImage, val env: CastingEnvironment) {
    var mishap: Mishap? = null
        private set

    fun queueExecuteAndWrapIotas(iotas: List<Iota>) {
        for (iota in iotas) {
            if (mishap != null) return
            // Here a pattern-free iota is just pushed. Hex Casting mishaps with an unescaped-value
            // error on such an iota.
            if (iota !is PatternIota) {
                image = image.copy(stack = image.stack + iota)
                continue
            }
            try {
                val entry = HexRegistries.ACTIONS.values.find { it.prototype.anglesSignature() == iota.pattern.anglesSignature() }
                    ?: throw MishapInvalidPattern()
                val result = entry.action.operate(env, image, SpellContinuation.Done)
                result.sideEffects.forEach { it.performEffect(env) }
                image = result.newImage
            } catch (e: Throwable) {
                val m = e as? Mishap ?: MishapInternalException(e as? Exception ?: throw e)
                mishap = m
                val stack = image.stack.toMutableList()
                m.execute(env, stack)
                image = image.copy(stack = stack)
            }
        }
    }
}
