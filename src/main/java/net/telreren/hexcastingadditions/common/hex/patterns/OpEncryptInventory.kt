/*
 * Pattern, usable only by a player caster, that stores a string argument as encryptionKey in that
 * player's PLAYER_DATA capability and pushes the stored key back as a string iota.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapBadCaster
import net.telreren.hexcastingadditions.common.events.PlayerCapability
import net.telreren.hexcastingadditions.common.hex.stringiota.StringIota
import net.telreren.hexcastingadditions.common.hex.utils.getString
import net.minecraft.world.entity.player.Player

object OpEncryptInventory : ConstMediaAction {
    override val argc: Int
        get() = 1

    override val mediaCost: Long = 2500
    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {

        val player = env.castingEntity

        // This check runs before the argument is read, so a non-player caster mishaps whatever the
        // input is.
        if (player !is Player) throw MishapBadCaster()


        var encryptionKey = args.getString(0)

        val playerData = player.getCapability(PlayerCapability.PLAYER_DATA)
        playerData.ifPresent {
            it.encryptionKey = encryptionKey
            // The key is read back after it is assigned, so the result is whatever the capability
            // holds. If the capability is absent, this block is skipped, nothing is stored, and
            // the input string is returned unchanged.
            encryptionKey = it.encryptionKey
        }

        return listOf(StringIota(encryptionKey))
    }

}
