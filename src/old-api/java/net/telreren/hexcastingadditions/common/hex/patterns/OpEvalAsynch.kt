/*
 * Runs an iota after a delay, only inside a spell circle. operate pops the iota and a millisecond
 * delay, then starts a background task that sleeps and appends an ExecuteIotasEvent with an NBT
 * copy of the stack to ModForgeEvents.toExecute. It returns an empty stack with an empty Evaluate
 * frame on the continuation.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.spell.OperationResult
import at.petrak.hexcasting.api.spell.Operator
import at.petrak.hexcasting.api.spell.SpellDatum
import at.petrak.hexcasting.api.spell.SpellList
import at.petrak.hexcasting.api.spell.casting.CastingContext
import at.petrak.hexcasting.api.spell.casting.ContinuationFrame
import at.petrak.hexcasting.api.spell.casting.SpellContinuation
import at.petrak.hexcasting.api.spell.evaluatable
import at.petrak.hexcasting.api.spell.getChecked
import at.petrak.hexcasting.api.spell.mishaps.MishapNoSpellCircle
import at.petrak.hexcasting.api.spell.spellListOf
import at.petrak.hexcasting.api.utils.serializeToNBT
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import net.telreren.hexcastingadditions.common.events.ExecuteIotasEvent
import net.telreren.hexcastingadditions.common.events.ModForgeEvents

object OpEvalAsynch :Operator {
    private val argc: Int = 2
    override fun operate(
        continuation: SpellContinuation,
        stack: MutableList<SpellDatum<*>>,
        local: SpellDatum<*>,
        ctx: CastingContext
    ): OperationResult {
        if(ctx.spellCircle == null) throw MishapNoSpellCircle()
        val datum = stack.removeLast()
        // The delay sits below the iota and must be a number; toLong truncates, so 1500.7 waits
        // 1500 ms.
        val time = stack.getChecked<Double>(stack.lastIndex,  argc).toLong()
        stack.removeLast()

        val instrs = evaluatable(datum, 0)
        instrs.ifRight { ctx.incDepth() }

        // After the delay, queue the datum and a copy of the stack for execution
        CompletableFuture.runAsync {
            // This runs on a pool thread, so the cast is not blocked; a zero or negative delay
            // does not sleep.
            TimeUnit.MILLISECONDS.sleep(time)
            // A pattern is wrapped as one datum, a list is spread into its iotas, and any other
            // iota goes as is.
            var list = listOf<SpellDatum<*>>(datum)
            val evaluated = evaluatable(datum, 0)
            if(evaluated.left().isPresent) list = listOf(SpellDatum.make(evaluated.left().get()))
            if(evaluated.right().isPresent) list = evaluated.right().get().toList()

            // The stack is copied when the task runs, after the delay.
            ModForgeEvents.toExecute.add(
                ExecuteIotasEvent(
                ctx.caster,
                ctx,
                list,
                SpellList.fromNBT(stack.serializeToNBT(), ctx.world).toMutableList()
            ))
        }

        // FinishEval is pushed only for list iotas, and not when it is already the top frame.
        val newCont = if (!instrs.left().isPresent &&
        (continuation !is SpellContinuation.NotDone
        || continuation.frame !is ContinuationFrame.FinishEval)) {
            continuation.pushFrame(ContinuationFrame.FinishEval)
        } else {
            continuation
        }

        val instrsList = instrs.map(
            {pattern -> SpellList.LList(0, spellListOf(pattern)) },
            {list -> list}
        )
        // The empty Evaluate frame runs nothing, so control moves straight to the next frame.
        val frame = ContinuationFrame.Evaluate(SpellList.LList(0, listOf()))
        return OperationResult(newCont.pushFrame(frame), listOf(), local, listOf())
    }
}
