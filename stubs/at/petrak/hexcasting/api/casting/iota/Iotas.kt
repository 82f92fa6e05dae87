// Stand-in for Hex Casting 0.11 (not the real mod): its own kinds of iota.
package at.petrak.hexcasting.api.casting.iota

import at.petrak.hexcasting.api.casting.math.HexDir
import at.petrak.hexcasting.api.casting.math.HexPattern
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.DoubleTag
import net.minecraft.nbt.IntTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.Tag
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.Vec3
import java.util.UUID
import kotlin.math.abs

/** An iota type that reads a saved tag with [read]; its display is that of the iota read without a level. */
internal fun <T : Iota> iotaType(color: Int, read: (Tag, ServerLevel?) -> T?): IotaType<T> = object : IotaType<T>() {
    override fun deserialize(tag: Tag, world: ServerLevel?): T? = read(tag, world)
    // Display reads the tag without a level, so a saved list holding an entity shows that entity
    // as Garbage here. Hex Casting shows each saved sub-iota through its own type's display.
    override fun display(tag: Tag): Component = read(tag, null)?.display() ?: GarbageIota().display()
    override fun color() = color
}

class NullIota : Iota(TYPE, Unit) {
    override fun isTruthy() = false
    override fun toleratesOther(that: Iota) = that is NullIota
    override fun serialize(): Tag = CompoundTag()
    override fun display(): Component = Component.literal("Null")
    companion object { @JvmField val TYPE = iotaType(0xaaaaaa) { _, _ -> NullIota() } }
}

class GarbageIota : Iota(TYPE, Unit) {
    override fun isTruthy() = false
    override fun toleratesOther(that: Iota) = that is GarbageIota
    override fun serialize(): Tag = CompoundTag()
    override fun display(): Component = Component.literal("Garbage")
    companion object { @JvmField val TYPE = iotaType(0x505050) { _, _ -> GarbageIota() } }
}

class DoubleIota(val double: Double) : Iota(TYPE, double) {
    override fun isTruthy() = double != 0.0
    override fun toleratesOther(that: Iota) = that is DoubleIota && abs(that.double - double) < 0.0001
    override fun serialize(): Tag = DoubleTag.m_128500_(double)
    override fun display(): Component = Component.literal(String.format("%.2f", double))
    companion object { @JvmField val TYPE = iotaType(0x55ff55) { t, _ -> (t as? DoubleTag)?.let { DoubleIota(it.m_7061_()) } } }
}

class BooleanIota(val bool: Boolean) : Iota(TYPE, bool) {
    override fun isTruthy() = bool
    override fun toleratesOther(that: Iota) = that is BooleanIota && that.bool == bool
    override fun serialize(): Tag = IntTag.m_128679_(if (bool) 1 else 0)
    override fun display(): Component = Component.literal(if (bool) "True" else "False")
    companion object { @JvmField val TYPE = iotaType(0x55ffff) { t, _ -> (t as? IntTag)?.let { BooleanIota(it.value != 0) } } }
}

class Vec3Iota(val vec3: Vec3) : Iota(TYPE, vec3) {
    override fun isTruthy() = vec3 != Vec3.ZERO
    override fun toleratesOther(that: Iota) = that is Vec3Iota && that.vec3.distanceTo(vec3) < 0.0001
    override fun serialize(): Tag = CompoundTag().apply { putDouble("x", vec3.x); putDouble("y", vec3.y); putDouble("z", vec3.z) }
    override fun display(): Component = Component.literal(String.format("(%.2f, %.2f, %.2f)", vec3.x, vec3.y, vec3.z))
    companion object {
        @JvmField val TYPE = iotaType(0xff3030) { t, _ -> (t as? CompoundTag)?.let { Vec3Iota(Vec3(it.getDouble("x"), it.getDouble("y"), it.getDouble("z"))) } }
    }
}

class EntityIota(val entity: Entity) : Iota(TYPE, entity) {
    override fun isTruthy() = true
    override fun toleratesOther(that: Iota) = that is EntityIota && that.entity === entity
    override fun serialize(): Tag = CompoundTag().apply { m_128359_("uuid", entity.uuid.toString()); m_128359_("name", entity.name.string) }
    override fun display(): Component = entity.name.m_6881_()
    companion object {
        @JvmField val TYPE: IotaType<EntityIota> = object : IotaType<EntityIota>() {
            override fun deserialize(tag: Tag, world: ServerLevel?): EntityIota? =
                world?.m_8791_(UUID.fromString((tag as CompoundTag).m_128461_("uuid")))?.let { EntityIota(it) }
            override fun display(tag: Tag): Component = Component.literal((tag as CompoundTag).m_128461_("name"))
            override fun color() = 0x55ffff
        }
    }
}

class ListIota(val list: List<Iota>) : Iota(TYPE, list) {
    override fun isTruthy() = list.isNotEmpty()
    override fun toleratesOther(that: Iota) =
        that is ListIota && that.list.size == list.size && list.indices.all { Iota.tolerates(list[it], that.list[it]) }
    override fun subIotas(): Iterable<Iota> = list
    override fun serialize(): Tag = ListTag().apply { list.forEach { add(IotaType.serialize(it)) } }
    override fun display(): Component = Component.literal(list.joinToString(", ", "[", "]") { it.display().string })
    companion object {
        @JvmField val TYPE = iotaType(0xaa00aa) { t, world ->
            (t as? ListTag)?.let { tags -> ListIota(tags.map { IotaType.deserialize(it as CompoundTag, world) }) }
        }
    }
}

class PatternIota(val pattern: HexPattern) : Iota(TYPE, pattern) {
    override fun isTruthy() = true
    override fun toleratesOther(that: Iota) = that is PatternIota && that.pattern.anglesSignature() == pattern.anglesSignature()
    /**
     * Saves the start direction as an int and the angles as a string. Hex Casting stores a byte
     * and a byte array of angles.
     */
    override fun serialize(): Tag = CompoundTag().apply { m_128405_("start_dir", pattern.startDir.ordinal); m_128359_("angles", pattern.anglesSignature()) }
    override fun display(): Component = Component.literal("HexPattern(${pattern.startDir} ${pattern.anglesSignature()})")
    companion object {
        @JvmField val TYPE = iotaType(0xffaa00) { t, _ ->
            (t as? CompoundTag)?.let { PatternIota(HexPattern.fromAngles(it.m_128461_("angles"), HexDir.values()[it.m_128451_("start_dir")])) }
        }
    }
}
