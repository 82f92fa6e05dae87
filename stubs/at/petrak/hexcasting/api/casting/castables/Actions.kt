// Stand-in for Hex Casting 0.11 (not the real mod): actions, which take `argc` arguments off the stack
// (too few is a mishap) and push their results or return a spell and its cost.
package at.petrak.hexcasting.api.casting.castables

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.OperationResult
import at.petrak.hexcasting.api.casting.eval.OperatorSideEffect
import at.petrak.hexcasting.api.casting.eval.vm.CastingImage
import at.petrak.hexcasting.api.casting.eval.vm.SpellContinuation
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapNotEnoughArgs
import at.petrak.hexcasting.common.lib.hex.HexEvalSounds

interface Action {
    fun operate(env: CastingEnvironment, image: CastingImage, continuation: SpellContinuation): OperationResult

    companion object {
        /** Takes the top [argc] iotas, deepest first, off the stack. */
        fun takeArgs(stack: MutableList<Iota>, argc: Int): List<Iota> {
            if (argc > stack.size) throw MishapNotEnoughArgs(argc, stack.size)
            val args = stack.takeLast(argc)
            repeat(argc) { stack.removeAt(stack.size - 1) }
            return args
        }
    }
}

interface ConstMediaAction : Action {
    val argc: Int
    val mediaCost: Long get() = 0

    fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota>

    override fun operate(env: CastingEnvironment, image: CastingImage, continuation: SpellContinuation): OperationResult {
        val stack = image.stack.toMutableList()
        stack.addAll(execute(Action.takeArgs(stack, argc), env))
        return OperationResult(image.withUsedOp().copy(stack = stack), listOf(OperatorSideEffect.ConsumeMedia(mediaCost)),
            continuation, HexEvalSounds.NORMAL_EXECUTE)
    }
}

interface SpellAction : Action {
    val argc: Int

    fun execute(args: List<Iota>, env: CastingEnvironment): Result

    override fun operate(env: CastingEnvironment, image: CastingImage, continuation: SpellContinuation): OperationResult {
        val stack = image.stack.toMutableList()
        val result = execute(Action.takeArgs(stack, argc), env)
        // This stub adds one op whatever opCount says and ignores the particles. Hex Casting adds
        // opCount ops and also queues a particle effect for each spray.
        return OperationResult(image.withUsedOp().copy(stack = stack),
            listOf(OperatorSideEffect.ConsumeMedia(result.cost), OperatorSideEffect.AttemptSpell(result.effect)),
            continuation, HexEvalSounds.NORMAL_EXECUTE)
    }

    data class Result(val effect: RenderedSpell, val cost: Long, val particles: List<ParticleSpray>, val opCount: Long = 1)
}
