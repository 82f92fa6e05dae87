// Stand-in for Hex Casting 0.11 (not the real mod): Greater Teleport, which moves an entity within the
// caster's ambit by an offset; a player teleported leaves the items of the slots past the hotbar behind.
package at.petrak.hexcasting.common.casting.actions.spells.great

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getEntity
import at.petrak.hexcasting.api.casting.getVec3
import at.petrak.hexcasting.api.casting.iota.Iota
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3
import net.minecraftforge.fml.loading.MixinApplier

object OpTeleport : SpellAction {
    override val argc = 2

    override fun execute(args: List<Iota>, env: CastingEnvironment): SpellAction.Result {
        MixinApplier.head<SpellAction.Result>(this, "execute", args, env)?.let { return it.returnValue }
        val teleportee = args.getEntity(0, argc)
        val delta = args.getVec3(1, argc)
        env.assertEntityInRange(teleportee)
        return SpellAction.Result(Spell(teleportee, delta), 100000, listOf(ParticleSpray.cloud(teleportee.position(), 2.0)))
    }

    private data class Spell(val teleportee: Entity, val delta: Vec3) : RenderedSpell {
        override fun cast(env: CastingEnvironment) {
            val from = teleportee.position()
            if (teleportee is Player) {
                val items = teleportee.inventory.f_35974_
                // Every filled slot past the hotbar drops here, however short the jump; in the mod
                // each such stack drops only by chance, and that chance grows with the distance.
                for (slot in 9 until items.size) {
                    if (items[slot].isEmpty) continue
                    env.world.addFreshEntity(ItemEntity(env.world, from.x, from.y, from.z, items[slot]))
                    items[slot] = ItemStack.f_41583_
                }
            }
            val to = from.add(delta)
            teleportee.teleportTo(to.x, to.y, to.z)
        }
    }
}
