// Stand-in for Hex Casting 0.11 (not the real mod): mishaps, the errors of a hex.
package at.petrak.hexcasting.api.casting.mishaps

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.GarbageIota
import at.petrak.hexcasting.api.casting.iota.Iota
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.Entity
import net.minecraft.world.item.ItemStack

abstract class Mishap : Throwable() {
    /**
     * Each message here is fixed English text; the mod builds its mishap messages from translation
     * keys, so their wording and language can differ.
     */
    abstract fun errorMessage(env: CastingEnvironment): Component

    /** What the mishap does to the stack; most leave it as it is. */
    open fun execute(env: CastingEnvironment, stack: MutableList<Iota>) {}
}

class MishapNotEnoughArgs(val expected: Int, val got: Int) : Mishap() {
    override fun errorMessage(env: CastingEnvironment): Component = Component.literal("Expected $expected arguments but the stack was only $got tall")
    override fun execute(env: CastingEnvironment, stack: MutableList<Iota>) = repeat(expected - got) { stack.add(GarbageIota()) }
}

class MishapInvalidIota(val perpetrator: Iota, val reverseIdx: Int, val expected: String) : Mishap() {
    override fun errorMessage(env: CastingEnvironment): Component =
        Component.literal("Expected $expected at index $reverseIdx of the stack, but got ${perpetrator.display().string}")

    /** The wrong iota turns into garbage. */
    override fun execute(env: CastingEnvironment, stack: MutableList<Iota>) {
        if (stack.size - 1 - reverseIdx in stack.indices) stack[stack.size - 1 - reverseIdx] = GarbageIota()
    }

    companion object {
        @JvmStatic fun ofType(perpetrator: Iota, reverseIdx: Int, name: String) = MishapInvalidIota(perpetrator, reverseIdx, name)
    }
}

class MishapBadCaster : Mishap() {
    override fun errorMessage(env: CastingEnvironment): Component = Component.literal("This needs a player to cast it")
}

class MishapInvalidPattern : Mishap() {
    override fun errorMessage(env: CastingEnvironment): Component = Component.literal("That pattern isn't associated with any action")
}

class MishapEntityTooFarAway(val entity: Entity) : Mishap() {
    override fun errorMessage(env: CastingEnvironment): Component = Component.literal("${entity.name.string} is out of range")
}

class MishapBadOffhandItem(val item: ItemStack) : Mishap() {
    override fun errorMessage(env: CastingEnvironment): Component = Component.literal("Needs an item to read or write in hand, but got ${item.displayName.string}")
}

/** An exception that an action threw, caught so that the hex ends in a mishap instead. */
class MishapInternalException(val exception: Exception) : Mishap() {
    override fun errorMessage(env: CastingEnvironment): Component = Component.literal("Caused an exception: $exception")
}
