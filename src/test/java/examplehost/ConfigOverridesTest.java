/*
 * Checks that server config values change spell behaviour. It covers the defaults written to the
 * config file, the range check on the entity position purifications under shouldHaveLimit, and
 * whether greater teleport empties the inventory under teleportSplat. It also covers whether the
 * other-player inventory pattern is allowed under inventoryII. Tests that compare settings cast
 * once on the default host, then call restart() with a single config line and cast again.
 */
package examplehost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import at.petrak.hexcasting.api.casting.eval.vm.CastingVM;
import at.petrak.hexcasting.api.casting.iota.EntityIota;
import at.petrak.hexcasting.api.casting.iota.Vec3Iota;
import at.petrak.hexcasting.api.casting.mishaps.MishapEntityTooFarAway;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.telreren.hexcastingadditions.Config;
import net.telreren.hexcastingadditions.common.hex.utils.Utils;

import org.junit.jupiter.api.Test;

class ConfigOverridesTest extends CastingTestBase {
    @Test
    void theConfigFileIsWrittenWithItsDefaults() throws Exception {
        String file = Files.readString(run.resolve("serverconfig/hex-casting-additions.toml"));
        // The file written by the first host holds the defaults, and the file text is attached as
        // the failure message.
        assertTrue(file.contains("shouldHaveLimit = false") && file.contains("teleportSplat = true") && file.contains("inventoryII = true"), file);
        // With those defaults the static Config fields all read true.
        assertTrue(Config.compass && Config.teleportSplat && Config.inventoryII);
    }

    @Test
    void compassPurificationHasNoAmbitUnlessLimited() throws Exception {
        ServerPlayer alice = player("alice");
        ServerPlayer carol = player("carol", "join carol 100 64 0");
        // Carol joins at 100, 64, 0 and the results are exact positions. The eye result is 1.62
        // above the foot result, so both purifications reach her without a range check.
        assertEquals(new Vec3(100, 65.62, 0), ((Vec3Iota) top(cast(alice, new EntityIota(carol), "hexcasting:entity_pos/eye"))).getVec3());
        assertEquals(new Vec3(100, 64, 0), ((Vec3Iota) top(cast(alice, new EntityIota(carol), "hexcasting:entity_pos/foot"))).getVec3());
        restart("shouldHaveLimit = true\n");
        alice = player("alice");
        carol = player("carol", "join carol 100 64 0");
        // Once the limit is on, the same read by alice mishaps as too far away, while carol
        // reading her own position still has no mishap.
        assertInstanceOf(MishapEntityTooFarAway.class, cast(alice, new EntityIota(carol), "hexcasting:entity_pos/eye").getMishap());
        assertNull(cast(carol, new EntityIota(carol), "hexcasting:entity_pos/eye").getMishap());
    }

    @Test
    void greaterTeleportKeepsTheItemsWhenSplatIsOff() throws Exception {
        ServerPlayer alice = player("alice", "give alice 20 stone");
        // With the default splat setting, the teleport moves alice to 3, 0, 0 and slot 20 no
        // longer holds the stone.
        cast(alice, new EntityIota(alice), new Vec3Iota(new Vec3(3, 0, 0)), "hexcasting:teleport/great");
        assertEquals(new Vec3(3, 0, 0), alice.position());
        assertTrue(alice.getInventory().getItem(20).isEmpty());
        restart("teleportSplat = false\n");
        alice = player("alice", "give alice 20 stone");
        CastingVM vm = cast(alice, new EntityIota(alice), new Vec3Iota(new Vec3(3, 0, 0)), "hexcasting:teleport/great");
        assertEquals(new Vec3(3, 0, 0), alice.position());
        // With splat off the stone stays in slot 20. The teleport also spends exactly 100000
        // media.
        assertEquals(1, alice.getInventory().getItem(20).getCount());
        assertEquals(100000, vm.getEnv().getMediaSpent());
        ServerPlayer carol = player("carol", "join carol 100 64 0");
        // Turning splat off does not lift the range check on the teleported entity.
        assertInstanceOf(MishapEntityTooFarAway.class, cast(alice, new EntityIota(carol), new Vec3Iota(Vec3.ZERO), "hexcasting:teleport/great").getMishap());
    }

    @Test
    void anotherPlayersInventoryCanBeForbidden() throws Exception {
        restart("inventoryII = false\n");
        ServerPlayer bob = player("bob");
        // The pattern takes a slot, a target player and a key string; here the key is empty.
        CastingVM vm = cast(player("alice"), num(0), new EntityIota(bob), str(""), "inventorytwoitemiota");
        // The check compares the exact message text shown to the caster.
        assertEquals("Pickpocket's Exaltation is forbidden on this server", vm.getMishap().errorMessage(vm.getEnv()).getString());
        assertInstanceOf(Utils.MishapBlackMagic.class, vm.getMishap());
    }
}
