/*
 * Tests the mod's two items on a test player built with host commands. The encrypted item gets its
 * tag filled when the player ticks, and its tint layers take their colours from its pigment. The
 * veil trinket is filled with a list of patterns by the write pattern, read back with read, and
 * reports its contents and delay in the tooltip the host prints into out. The checks look at the
 * item in inventory slot 0, the stack or mishap left by a cast, and that printed text.
 */
package examplehost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import at.petrak.hexcasting.api.casting.iota.ListIota;
import at.petrak.hexcasting.api.casting.mishaps.MishapBadOffhandItem;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.telreren.hexcastingadditions.common.util.ItemAdditions;

import org.junit.jupiter.api.Test;

class ItemsTest extends CastingTestBase {
    @Test
    void anEncryptedItemFillsItsTagOnTickAndIsTintedByItsPigment() {
        // The tag is read only after the tick command has run, from slot 0, where give put the
        // item.
        ServerPlayer alice = player("alice", "give alice 0 encrypted_item", "tick alice");
        ItemStack sealed = alice.getInventory().getItem(0);
        CompoundTag tag = sealed.getTag();
        // 36 characters is the length of a UUID's standard hyphenated text form, so the item
        // carries a UUID of its own.
        assertEquals(36, tag.m_128461_("UUID").length());
        assertEquals("minecraft:diamond", tag.m_128469_("item").m_128461_("id"));
        // No encryptinventory cast runs in this test, and the key entry is present but empty.
        assertEquals("", tag.m_128461_("key"));
        assertTrue(tag.m_128441_("pigment"));
        int rune = Minecraft.m_91087_().getItemColors().getColor(sealed, 1);
        // The rune layer's colour must have the alpha byte 0xff, or the rune would be drawn
        // see-through.
        assertEquals(0xff000000, rune & 0xff000000);
        assertNotEquals(rune, Minecraft.m_91087_().getItemColors().getColor(sealed, 2), "each rune has its own colour");
        // Layer 0 is the untinted base and comes back as plain white without alpha bits.
        assertEquals(0xFFFFFF, Minecraft.m_91087_().getItemColors().getColor(sealed, 0));
        // An item with no registered colour handler gives -1, which Minecraft treats as no tint.
        assertEquals(-1, Minecraft.m_91087_().getItemColors().getColor(new ItemStack(Items.STICK), 1));
    }

    @Test
    void aVeilTrinketHoldsAListOfPatterns() {
        ServerPlayer alice = player("alice", "give alice 0 veil_trinket");
        ListIota patterns = new ListIota(List.of(pattern("chat"), pattern("tostring")));
        // write takes the list off the stack and stores it in the trinket given to slot 0.
        cast(alice, patterns, "hexcasting:write");
        ListIota read = (ListIota) top(cast(alice, "hexcasting:read"));
        // read pushes the stored list back in order. Each pattern is compared by its angles
        // signature.
        assertEquals(List.of("qaqwedwe", "edqdew"), read.getList().stream().map(i -> ((at.petrak.hexcasting.api.casting.iota.PatternIota) i).getPattern().anglesSignature()).toList());
        // A list holding a number instead of patterns is refused with the bad-offhand-item mishap,
        // and no cast takes effect.
        assertInstanceOf(MishapBadOffhandItem.class, cast(alice, new ListIota(List.of(num(1))), "hexcasting:write").getMishap());
        // Pushes an item iota for slot 0 and the number 3, and changedelay sets that item's delay.
        // The tooltip then shows the delay as 3.0.
        cast(alice, num(0), "inventoryitemiota", num(3), "changedelay");
        host.run("tooltip alice 0");
        assertTrue(out.toString().endsWith("Veil Trinket\nContains: [HexPattern(EAST qaqwedwe), HexPattern(EAST edqdew)]\nDelay: 3.0\n"), out.toString());
        // After all these casts, slot 0 still holds the veil trinket item.
        assertEquals(ItemAdditions.VeilTrinket.get(), alice.getInventory().getItem(0).m_41720_());
    }
}
