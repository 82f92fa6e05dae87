/*
 * Pops the top iota and shows its display text as chat: right away to every player on the running
 * server, then to the caster through a spell side effect when the cast resolves.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.spell.OperationResult
import at.petrak.hexcasting.api.spell.Operator
import at.petrak.hexcasting.api.spell.RenderedSpell
import at.petrak.hexcasting.api.spell.SpellDatum
import at.petrak.hexcasting.api.spell.casting.CastingContext
import at.petrak.hexcasting.api.spell.casting.OperatorSideEffect
import at.petrak.hexcasting.api.spell.casting.SpellContinuation
import net.minecraft.Util
import net.minecraftforge.server.ServerLifecycleHooks

object Chat : Operator {
    /**
     * Side effect payload: casting it messages only the caster, with the nil UUID as sender.
     */
    private data class Spell(val datum: SpellDatum<*>) : RenderedSpell {
        override fun cast(ctx: CastingContext) {
            ctx.caster.sendMessage(datum.display(), Util.NIL_UUID)
        }
    }

    override fun operate(
        continuation: SpellContinuation,
        stack: MutableList<SpellDatum<*>>,
        local: SpellDatum<*>,
        ctx: CastingContext
    ): OperationResult {
        // An empty stack makes last() throw NoSuchElementException.
        val datum = stack.last()
        stack.removeLast()

        val players = ServerLifecycleHooks.getCurrentServer().playerList.players
        players.forEach {
            it.sendMessage(datum.display(), Util.NIL_UUID)
        }
        // The continuation and local pass through unchanged.
        return OperationResult(
            continuation,
            stack,
            local,
            listOf(OperatorSideEffect.AttemptSpell(Spell(datum), false, false))
        )
    }

}
