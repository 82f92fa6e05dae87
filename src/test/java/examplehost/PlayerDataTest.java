/*
 * Covers the per-player capability that holds an encryption key. Only players get it. A key set by
 * the encryptinventory pattern survives a relog and a respawn after death. A clone not caused by
 * death does not take the old player's key. setEncryptionKey treats null and "?" as special
 * inputs.
 */
package examplehost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.telreren.hexcastingadditions.common.events.PlayerCapability;

import org.junit.jupiter.api.Test;

class PlayerDataTest extends CastingTestBase {
    @Test
    void playersAloneGetAKeyThatIsSavedAndCopiedOnDeath() {
        assertTrue(player("alice").getCapability(PlayerCapability.PLAYER_DATA).isPresent());
        // An item entity, even one holding an empty stack, has no such capability.
        assertFalse(new ItemEntity(level(), 0, 0, 0, ItemStack.f_41583_).getCapability(PlayerCapability.PLAYER_DATA).isPresent());
        // encryptinventory takes the string on top of the stack as alice's new key.
        cast(player("alice"), str("mine"), "encryptinventory");
        // key reads the stored key back from the player that player returns after the relog
        // command.
        assertEquals("mine", key(player("alice", "relog alice")));
        assertEquals("mine", key(player("alice", "respawn alice")));
    }

    @Test
    void aCloneNotCausedByDeathKeepsItsOwnKey() {
        ServerPlayer alice = player("alice");
        cast(alice, str("mine"), "encryptinventory");
        ServerPlayer back = new ServerPlayer(level(), "alice");
        // The false flag marks this clone as not caused by death, so the new player must not
        // inherit alice's key.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(back, alice, false));
        assertNotEquals("mine", key(back));
    }

    @Test
    void setEncryptionKeyDrawsANewKeyForAQuestionMarkAndKeepsItForNull() {
        PlayerCapability.HexCastingAdditionsPlayerData data = new PlayerCapability.HexCastingAdditionsPlayerData("old");
        // A null key leaves the stored key unchanged.
        data.setEncryptionKey(null);
        assertEquals("old", data.getEncryptionKey());
        data.setEncryptionKey("?");
        // "?" replaces the key with a new one of 36 characters, the length of a UUID's text form.
        assertEquals(36, data.getEncryptionKey().length());
    }
}
