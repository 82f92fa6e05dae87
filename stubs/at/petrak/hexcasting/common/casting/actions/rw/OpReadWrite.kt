// Stand-in for Hex Casting 0.11 (not the real mod): Scribe's Gambit and Scribe's Reflection, which write
// an iota into, and read it from, the iota-holding item in the caster's hands.
package at.petrak.hexcasting.common.casting.actions.rw

import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.NullIota
import at.petrak.hexcasting.api.casting.mishaps.MishapBadOffhandItem
import at.petrak.hexcasting.api.item.IotaHolderItem
import net.minecraft.world.item.ItemStack

/** The main hand's item if it holds iotas, else the offhand's. */
private fun heldHolder(env: CastingEnvironment): ItemStack {
    val caster = env.castingEntity ?: return ItemStack.f_41583_
    return if (caster.mainHandItem.item is IotaHolderItem) caster.mainHandItem else caster.offhandItem
}

object OpWrite : SpellAction {
    override val argc = 1

    override fun execute(args: List<Iota>, env: CastingEnvironment): SpellAction.Result {
        val stack = heldHolder(env)
        val holder = stack.item as? IotaHolderItem ?: throw MishapBadOffhandItem(stack)
        if (!holder.writeable(stack) || !holder.canWrite(stack, args[0])) throw MishapBadOffhandItem(stack)
        return SpellAction.Result(Spell(stack, args[0]), 0, listOf())
    }

    private data class Spell(val stack: ItemStack, val datum: Iota) : RenderedSpell {
        override fun cast(env: CastingEnvironment) = (stack.item as IotaHolderItem).writeDatum(stack, datum)
    }
}

object OpRead : ConstMediaAction {
    override val argc = 0

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        val stack = heldHolder(env)
        val holder = stack.item as? IotaHolderItem ?: throw MishapBadOffhandItem(stack)
        return listOf(holder.readIota(stack, env.world) ?: NullIota())
    }
}
