/*
 * Turns any one iota into a string iota as a constant-cost action. getString picks a format by
 * iota type. Entities and items give registry ids, and players give their name. Numbers and
 * vectors are floored to a fixed number of decimals. Lists recurse element by element into
 * bracketed, comma-separated text. Iota types that none of the branches match produce an empty
 * string rather than an error.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.BooleanIota
import at.petrak.hexcasting.api.casting.iota.DoubleIota
import at.petrak.hexcasting.api.casting.iota.EntityIota
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.ListIota
import at.petrak.hexcasting.api.casting.iota.PatternIota
import at.petrak.hexcasting.api.casting.iota.Vec3Iota
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemIota
import net.telreren.hexcastingadditions.common.hex.stringiota.StringIota
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.phys.Vec3
import net.minecraftforge.registries.ForgeRegistries
import kotlin.math.floor

object ToString: ConstMediaAction {
    override val argc = 1
    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        val value = args[0]
        return stringVal(getString(value))
    }

    fun getString(value: Iota): String {
        if (value is EntityIota) {
            val entity = value.entity
            // Entities whose type has no registry key produce an empty string.
            if (ForgeRegistries.ENTITY_TYPES.getKey(entity.type) == null) return ""
            if(entity is Player) return entity.name.string
            // Item entities report the id of the item they carry, not the id of the entity type.
            if(entity is ItemEntity) return "${ForgeRegistries.ITEMS.getKey(entity.item.item)}"
            return "${ForgeRegistries.ENTITY_TYPES.getKey(entity.type)}"
        } else if (value is DoubleIota) {
            // Floors to two decimals rather than rounding, e.g. 3.14159 becomes 314.159, floored
            // to 314, then 3.14; -1.005 becomes -101, then -1.01.
            return "${floor((value.double * 100)) / 100}"
        } else if (value is BooleanIota) {
            return "${value.bool}"
        } else if (value is Vec3Iota) {
            return formatVec(value.vec3)
        } else if (value is ListIota) {
            var str = "["
            for (it in value.list) {
                // Each element goes through getString, so nested lists nest their brackets, e.g. a
                // list of 1.5 and true gives "[1.5, true]".
                str += "${ToString.getString(it)}, "
            }
            // drop the trailing ", " only when at least one element was added
            if (str.length > 1) str = str.substring(0, (str.length-2))
            str += "]"
            return str
        } else if (value is StringIota) {
            return value.string
        } else if (value is ItemIota) {
            return "${ForgeRegistries.ITEMS.getKey(value.itemStack.item)}"
        } else if (value is PatternIota){
            // A pattern is shown by its angle signature, not by any name.
            return value.pattern.anglesSignature()
        }
        return "";
    }

    fun stringVal(str: String): List<StringIota> {
        return listOf(StringIota(str))
    }

    private fun formatVec(vec: Vec3): String {
        // Each component is floored to three decimals, e.g. x = 1.23456 becomes 1234.56, then
        // 1234, then 1.234.
        return "(${floor((vec.x * 1000)) / 1000}, ${floor((vec.y * 1000)) / 1000}, ${floor((vec.z * 1000)) / 1000})"
        }

}
