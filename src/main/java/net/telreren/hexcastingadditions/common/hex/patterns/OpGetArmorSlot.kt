/*
 * A one-argument hex action that reads an integer slot index and returns an ItemIota wrapping an
 * ArmorItemReference for that slot of the caster's armor list, or a NullIota. execute returns null
 * when there is no casting entity, and otherwise hands the entity and index to itemInArmorSlot.
 * That helper returns null for anything that is not a ServerPlayer and for out-of-range indices.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getInt
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.NullIota
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemIota
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.ArmorItemReference
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity

object OpGetArmorSlot : ConstMediaAction {
    override val argc: Int
        get() = 1

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        val slot = args.getInt(0)

        if (env.castingEntity == null)
            return listOf(NullIota())


        return itemInArmorSlot(env.castingEntity, slot)
    }

    private fun itemInArmorSlot(ent: LivingEntity?, slot: Int): List<Iota> {
        if (ent is ServerPlayer) {
            val armor = ent.m_150109_().f_35975_
            // Indices outside 0 until armor.size return NullIota. With a list of size 4, slot 4
            // and slot -1 both give null, while slot 2 gives a reference.
            if (armor.size <= slot) return listOf(NullIota())
            if (slot < 0) return listOf(NullIota())
            println("what da hell" + armor.size)
            // The reference carries the stack, the player and the slot index together.
            val ref = ArmorItemReference(armor[slot], ent, slot)
            return listOf(ItemIota(ref))
        } else return listOf(NullIota())
    }
}
