/*
 * Takes a position vector and a slot number, finds the block entity in the block containing that
 * position, and pushes an item iota that references one slot of that container. The slot is
 * clamped into range rather than rejected. Null is pushed when the block holds no container block
 * entity.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.casting.asActionResult
import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getInt
import at.petrak.hexcasting.api.casting.getVec3
import at.petrak.hexcasting.api.casting.iota.Iota

import kotlin.math.floor

import net.telreren.hexcastingadditions.common.hex.itemiota.ItemIota
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.TileEntityItemReference
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity
import net.minecraft.world.phys.Vec3

object OpGetTileEntityItem : ConstMediaAction {
    override val argc: Int
        get() = 2

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        val pos = args.getVec3(0)
        val slot = args.getInt(1)

        return itemInTileEntity(env, pos, slot)
    }

    private fun itemInTileEntity(env: CastingEnvironment,pos: Vec3, requestedSlot: Int): List<Iota> {

        val level = env.world
        // floor, not plain toInt, maps negative coordinates to the right block: x = -0.5 floors to
        // -1, while toInt would give 0.
        val be = level.getBlockEntity(BlockPos(floor(pos.x).toInt(), floor(pos.y).toInt(),floor(pos.z).toInt()))

        if (be is BaseContainerBlockEntity)
        {
            // Slots past the end read the last slot, and slots before the start the first one
            var slot = requestedSlot
            if (requestedSlot >= be.containerSize)
                slot = be.containerSize - 1
            // With an empty container the previous step gives -1, and this raises it to slot 0.
            if (slot < 0)
                slot = 0
            val stack = be.getItem(slot)
            val ref = TileEntityItemReference(stack, be, slot)
            return listOf(ItemIota(ref))
        }

        // Reached when there is no block entity at all or when it does not extend
        // BaseContainerBlockEntity.
        return null.asActionResult
    }
}
