// Stand-in for Hex Casting 0.11 (not the real mod): its registries of actions and iota types, holding
// its own iota types, and the few of its own patterns and items that this project needs.
package at.petrak.hexcasting.common.lib

import at.petrak.hexcasting.api.casting.ActionRegistryEntry
import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.iota.BooleanIota
import at.petrak.hexcasting.api.casting.iota.DoubleIota
import at.petrak.hexcasting.api.casting.iota.EntityIota
import at.petrak.hexcasting.api.casting.iota.GarbageIota
import at.petrak.hexcasting.api.casting.iota.IotaType
import at.petrak.hexcasting.api.casting.iota.ListIota
import at.petrak.hexcasting.api.casting.iota.NullIota
import at.petrak.hexcasting.api.casting.iota.PatternIota
import at.petrak.hexcasting.api.casting.iota.Vec3Iota
import at.petrak.hexcasting.api.casting.math.HexDir
import at.petrak.hexcasting.api.casting.math.HexPattern
import at.petrak.hexcasting.common.casting.actions.queryentity.OpEntityPos
import at.petrak.hexcasting.common.casting.actions.rw.OpRead
import at.petrak.hexcasting.common.casting.actions.rw.OpWrite
import at.petrak.hexcasting.common.casting.actions.spells.great.OpTeleport
import at.petrak.hexcasting.common.items.storage.ItemFocus
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.IForgeRegistry

object HexRegistries {
    @JvmField val ACTIONS = IForgeRegistry<ActionRegistryEntry>(ResourceLocation("hexcasting", "action"))
    @JvmField val IOTA_TYPES = IForgeRegistry<IotaType<*>>(ResourceLocation("hexcasting", "iota_type"))
    @JvmField val ACTION: ResourceKey<*> = ACTIONS.registryKey
    @JvmField val IOTA_TYPE: ResourceKey<*> = IOTA_TYPES.registryKey

    init {
        mapOf("null" to NullIota.TYPE, "garbage" to GarbageIota.TYPE, "double" to DoubleIota.TYPE, "boolean" to BooleanIota.TYPE,
            "vec3" to Vec3Iota.TYPE, "entity" to EntityIota.TYPE, "list" to ListIota.TYPE, "pattern" to PatternIota.TYPE)
            .forEach { (id, type) -> IOTA_TYPES.register(ResourceLocation("hexcasting", id), type) }
        // The focus is the only item this stub registers, while the real Hex Casting registers
        // many more items.
        ForgeRegistries.ITEMS.register(ResourceLocation("hexcasting", "focus"), ItemFocus(Item.Properties().m_41487_(1)))
        // This stub registers just five actions, while the real Hex Casting registers many more
        // patterns in its action registry.
        action("entity_pos/eye", "aa", HexDir.EAST, OpEntityPos(false))
        action("entity_pos/foot", "dd", HexDir.NORTH_EAST, OpEntityPos(true))
        action("teleport/great", "wwwqqqwwwqqeqqwwwqqwqqdqqqqqdqq", HexDir.EAST, OpTeleport)
        action("write", "deeeee", HexDir.EAST, OpWrite)
        action("read", "aqqqqq", HexDir.EAST, OpRead)
    }

    private fun action(id: String, signature: String, dir: HexDir, action: Action) =
        ACTIONS.register(ResourceLocation("hexcasting", id), ActionRegistryEntry(HexPattern.fromAngles(signature, dir), action))
}
