// Stand-in for Hex Casting 0.11 (not the real mod): Compass Purification, the position of an entity
// within the caster's ambit, at its eyes or, with feet, at its feet.
package at.petrak.hexcasting.common.casting.actions.queryentity

import at.petrak.hexcasting.api.casting.asActionResult
import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getEntity
import at.petrak.hexcasting.api.casting.iota.Iota
import net.minecraftforge.fml.loading.MixinApplier

class OpEntityPos(private val feet: Boolean) : ConstMediaAction {
    override val argc = 1

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        MixinApplier.head<List<Iota>>(this, "execute", args, env)?.let { return it.returnValue }
        val entity = args.getEntity(0, argc)
        env.assertEntityInRange(entity)
        return (if (feet) entity.position() else entity.eyePosition).asActionResult
    }
}
