// Stand-in for Hex Casting 0.11 (not the real mod): spells, particles and registry entries.
package at.petrak.hexcasting.api.casting

import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.math.HexPattern
import net.minecraft.world.phys.Vec3

/** What a spell does once its cost is paid. */
interface RenderedSpell {
    fun cast(env: CastingEnvironment)
}

/** Particles a spell shows; nothing is drawn here. */
data class ParticleSpray(val pos: Vec3, val size: Double, val count: Int) {
    companion object {
        @JvmStatic fun burst(pos: Vec3, size: Double, count: Int = 20) = ParticleSpray(pos, size, count)
        @JvmStatic fun cloud(pos: Vec3, size: Double, count: Int = 20) = ParticleSpray(pos, size, count)
    }
}

/** An action with the pattern that casts it. */
data class ActionRegistryEntry(val prototype: HexPattern, val action: Action)
