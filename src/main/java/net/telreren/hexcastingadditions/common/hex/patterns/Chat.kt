/*
 * Defines a one-argument spell that sends the top iota as a message. execute only packages the
 * iota into a Spell, with zero cost and a cloud particle spray. The send happens later, when cast
 * calls Utils.sendMessage with the iota unchanged.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota
import net.telreren.hexcastingadditions.common.hex.utils.Utils
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.Vec3

object Chat : SpellAction {
    override val argc = 1

    override fun execute(
        args: List<Iota>,
        env: CastingEnvironment
    ): SpellAction.Result {
        // Any iota type is accepted, because no type check is done before the iota reaches the
        // Spell.
        val message = args[0]


        return SpellAction.Result(
            Spell(message, env.castingEntity),
            0,
            listOf(ParticleSpray.cloud(Vec3(0.0,0.0,0.0), 1.0))
        )
    }
    private data class Spell(val value: Iota, val castingEntity: LivingEntity?) :
        RenderedSpell {
        override fun cast(env: CastingEnvironment) {
            Utils.sendMessage(value)
        }
    }
}
