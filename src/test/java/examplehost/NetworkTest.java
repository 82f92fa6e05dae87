/*
 * Checks the server-to-client messages that fill ClientBlockEntities.BlockEntitiesSavedToClient,
 * the client's record of container contents keyed by block position. Opening a chest through host
 * commands should store its slots there. FromServerNBT rebuilds a container from a tag and stores
 * it when handled. FromServer carries a Packet and must fall back to a null Packet when the
 * payload cannot be written. Both packet tests encode into a buffer and build the message from
 * that same buffer, so encode and the reading constructor must agree on layout.
 */
package examplehost;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.telreren.hexcastingadditions.client.ClientBlockEntities;
import net.telreren.hexcastingadditions.common.net.FromServer;
import net.telreren.hexcastingadditions.common.net.FromServerNBT;
import net.telreren.hexcastingadditions.common.net.Packet;
import net.telreren.hexcastingadditions.common.net.PacketTypes;

import org.junit.jupiter.api.Test;

class NetworkTest extends CastingTestBase {
    /**
     * Looks up the stored item array by a vec3Simple made from the coordinates. The tests rely on
     * equal coordinates finding the same entry.
     */
    private static ItemStack[] received(int x, int y, int z) {
        return ClientBlockEntities.BlockEntitiesSavedToClient.get(new ClientBlockEntities.vec3Simple(x, y, z));
    }

    @Test
    void anOpenedContainerIsSentToThatPlayersClient() {
        // The chest commands put 4 stone in slot 2 and a trinket in slot 5 of the chest at 7 8 9.
        // Opening it as alice should send its contents.
        player("alice", "give alice 0 veil_trinket", "chest 7 8 9 2 stone 4", "chest 7 8 9 5 veil_trinket", "open alice 7 8 9");
        ItemStack[] items = received(7, 8, 9);
        // Every one of the 27 chest slots is sent, empty ones included.
        assertEquals(27, items.length);
        assertEquals("4 minecraft:stone", items[2].toString());
        assertTrue(items[0].isEmpty());
        assertTrue(out.toString().contains("container screen shown"), out.toString());
    }

    @Test
    void fromServerNBTSkipsSlotsThatAreNoNumber() {
        CompoundTag tag = new CompoundTag();
        // Only x is set. The lookup at -4, 0, 0 shows that the missing y and z end up as 0.
        tag.m_128405_("x", -4);
        // containersize 2 sizes the array. Key "1" is a number and fills index 1. Key "first" is
        // not a number, so the stone is dropped and index 0 stays air.
        tag.m_128405_("containersize", 2);
        CompoundTag slots = new CompoundTag();
        slots.m_128365_("1", new ItemStack(Items.STICK).serializeNBT());
        slots.m_128365_("first", new ItemStack(Items.STONE).serializeNBT());
        tag.m_128365_("slots", slots);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        new FromServerNBT(tag).encode(buf);
        // The handle call works here with a null context.
        new FromServerNBT(buf).handle(null);
        assertEquals("[0 minecraft:air, 1 minecraft:stick]", Arrays.toString(received(-4, 0, 0)));
    }

    @Test
    void fromServerCarriesItsPacketAndANullPacketWhenUnreadable() {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        new FromServer(new Packet("hello", PacketTypes.Message)).encode(buf);
        assertEquals(new Packet("hello", PacketTypes.Message), new FromServer(buf).packet);
        FriendlyByteBuf unreadable = new FriendlyByteBuf();
        new FromServer(new Packet(new Object(), PacketTypes.Message)).encode(unreadable);
        // A plain Object payload cannot be written, so reading yields a packet with null content
        // and the Null type rather than an exception.
        assertEquals(new Packet(null, PacketTypes.Null), new FromServer(unreadable).packet);
        assertArrayEquals(new byte[]{0}, new FriendlyByteBuf().m_130087_(new byte[]{0}).m_130052_());
    }
}
