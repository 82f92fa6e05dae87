/*
 * Tests the mod's string patterns by casting them for a test player and reading the resulting
 * CastingVM. The patterns are chat, tostring, substring, stringsegment, indexof, charatindex,
 * charnum, patternfromstring and readitem. The last test checks how bad or missing arguments are
 * reported. Each cast call pushes the given iotas and runs each named pattern in order on one
 * stack. The results are checked bottom first through strings, or by picking single iotas with top
 * or an index.
 */
package examplehost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import at.petrak.hexcasting.api.casting.eval.vm.CastingVM;
import at.petrak.hexcasting.api.casting.iota.BooleanIota;
import at.petrak.hexcasting.api.casting.iota.DoubleIota;
import at.petrak.hexcasting.api.casting.iota.EntityIota;
import at.petrak.hexcasting.api.casting.iota.Iota;
import at.petrak.hexcasting.api.casting.iota.ListIota;
import at.petrak.hexcasting.api.casting.iota.NullIota;
import at.petrak.hexcasting.api.casting.iota.PatternIota;
import at.petrak.hexcasting.api.casting.iota.Vec3Iota;
import at.petrak.hexcasting.api.casting.math.HexDir;
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota;
import at.petrak.hexcasting.api.casting.mishaps.MishapNotEnoughArgs;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemIota;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.StaticItemReference;
import net.telreren.hexcastingadditions.common.hex.stringiota.StringIota;

import org.junit.jupiter.api.Test;

class StringPatternsTest extends CastingTestBase {
    /**
     * Turns the stack, bottom first, into text. A StringIota gives its raw string, and any other
     * iota its display text, so a number shows with two decimals, as in "65.00".
     */
    private List<String> strings(CastingVM vm) {
        return vm.getImage().getStack().stream().map(i -> i instanceof StringIota s ? s.getString() : i.display().getString()).toList();
    }

    @Test
    void chatSendsTheTopIotaToEveryPlayer() {
        ServerPlayer bob = player("bob");
        CastingVM vm = cast(player("alice"), str("hi"), "chat");
        // bob, another player, gets the message as the string iota's display text, which is
        // quoted, while tostring gives the unquoted text.
        assertEquals(List.of("\"hi\""), bob.chat.stream().map(c -> c.getString()).toList());
        // chat takes the string off the stack and pushes nothing in its place.
        assertEquals(List.of(), vm.getImage().getStack());
    }

    @Test
    void toStringWritesEachKindOfIota() {
        ServerPlayer alice = player("alice");
        ItemEntity dropped = new ItemEntity(level(), 0, 0, 0, new ItemStack(Items.STONE));
        CastingVM vm = cast(alice, num(3.14159), "tostring", num(-1.005), "tostring", new Vec3Iota(new Vec3(1.23456, 2, -0.5)), "tostring",
                new BooleanIota(true), "tostring", new ListIota(List.of(num(1), str("a"), new ListIota(List.of()))), "tostring",
                new EntityIota(alice), "tostring", new EntityIota(dropped), "tostring", str("s"), "tostring",
                new ItemIota(new StaticItemReference(Items.f_42415_)), "tostring", pattern("chat"), "tostring", new NullIota(), "tostring");
        // Numbers are shown to two places: 3.14159 gives 3.14 and -1.005 gives -1.01. Vector parts
        // show at most three decimals, and 1.23456 gives 1.234, not 1.235. Strings inside a list
        // lose their quotes. A player shows its name, a dropped item entity and an item iota show
        // their item id, a pattern shows its angles, and Null gives an empty string.
        assertEquals(List.of("3.14", "-1.01", "(1.234, 2.0, -0.5)", "true", "[1.0, a, []]", "alice", "minecraft:stone", "s",
                "minecraft:diamond", "qaqwedwe", ""), strings(vm));
    }

    @Test
    void subStringTakesStartToEnd() {
        // Start is inclusive and end exclusive: "hello" from 1 to 3 gives "el".
        assertEquals(List.of("el"), strings(cast(player("alice"), str("hello"), num(1), num(3), "substring")));
    }

    @Test
    void stringSegmentSplitsKeepingInnerEmptyPieces() {
        CastingVM vm = cast(player("alice"), str("a,,b"), str(","), "stringsegment", str("a,"), str(","), "stringsegment",
                str("ab"), str(""), "stringsegment");
        // "a,,b" keeps its inner empty piece, giving three pieces. The trailing empty piece of
        // "a," is dropped. An empty separator splits "ab" into single characters.
        assertEquals(List.of("[\"a\", \"\", \"b\"]", "[\"a\"]", "[\"a\", \"b\"]"), strings(vm));
    }

    @Test
    void indexOfIsNullWhenAbsent() {
        CastingVM vm = cast(player("alice"), str("hello"), str("l"), "indexof", str("hello"), str("z"), "indexof");
        // The first result is at the bottom of the stack: the first "l" in "hello" is at index 2.
        assertEquals(2.0, ((DoubleIota) vm.getImage().getStack().get(0)).getDouble());
        assertInstanceOf(NullIota.class, top(vm));
    }

    @Test
    void charAtIndexIsNullOutOfRange() {
        CastingVM vm = cast(player("alice"), str("abc"), num(2), "charatindex", str("abc"), num(3), "charatindex",
                str("abc"), num(-1), "charatindex");
        // Index 2 of "abc" is "c". Index 3, which equals the length, and index -1 both push Null
        // instead of a mishap.
        assertEquals(List.of("c", "Null", "Null"), strings(vm));
    }

    @Test
    void charNumIsTheFirstCodeOrNull() {
        CastingVM vm = cast(player("alice"), str("Ab"), "charnum", str(""), "charnum");
        // "A" has code 65, which shows as 65.00. An empty string has no first character, so it
        // gives Null.
        assertEquals(List.of("65.00", "Null"), strings(vm));
    }

    @Test
    void patternFromStringTakesAnglesAndADirection() {
        // The number picks the start direction. These assertions fix 3 as EAST and 9 as WEST, so
        // changing that mapping breaks this test.
        CastingVM vm = cast(player("alice"), str("qaq"), num(3), "patternfromstring", str("ed"), num(9), "patternfromstring");
        PatternIota east = (PatternIota) vm.getImage().getStack().get(0);
        assertEquals("qaq", east.getPattern().anglesSignature());
        assertEquals(HexDir.EAST, east.getPattern().getStartDir());
        assertEquals(HexDir.WEST, ((PatternIota) top(vm)).getPattern().getStartDir());
    }

    @Test
    void readItemReadsTheOffhandBook() {
        // The book's two pages are joined with nothing between them.
        ServerPlayer alice = player("alice", "book alice \"one\\\\ntwo\" \"three\"");
        assertEquals("one\ntwothree", ((StringIota) top(cast(alice, "readitem"))).getString());
        ItemStack written = new ItemStack(Items.WRITTEN_BOOK);
        ListTag pages = new ListTag();
        // Written-book pages are JSON text. The "text" and "extra" parts flatten to "Hi there",
        // and the page holding only null adds nothing.
        pages.add(StringTag.m_129297_("{\"text\":\"Hi \",\"extra\":[\"there\"]}"));
        pages.add(StringTag.m_129297_("null"));
        written.m_41784_().m_128365_("pages", pages);
        // Slot 40 of a player inventory is the offhand, after 36 main slots and 4 armour slots.
        alice.getInventory().setItem(40, written);
        assertEquals("Hi there", ((StringIota) top(cast(alice, "readitem"))).getString());
        host.run("give alice offhand stick");
        // An offhand item that is not a book reads as its item id.
        assertEquals("minecraft:stick", ((StringIota) top(cast(alice, "readitem"))).getString());
    }

    @Test
    void argumentsAreCheckedBeforeAPatternRuns() {
        CastingVM tooFew = cast(player("alice"), str("a"), "substring");
        // substring needs three arguments, so one string is too few.
        assertInstanceOf(MishapNotEnoughArgs.class, tooFew.getMishap());
        CastingVM wrong = cast(player("alice"), num(1), str("x"), "indexof");
        // A number where indexof expects a string gives the invalid-iota mishap.
        assertInstanceOf(MishapInvalidIota.class, wrong.getMishap());
        // After that mishap, index 1 of the stack holds a Garbage iota.
        Iota garbage = wrong.getImage().getStack().get(1);
        assertEquals("Garbage", garbage.display().getString());
        // Two strings pass the check with no mishap.
        assertNull(cast(player("alice"), str("a"), str("b"), "indexof").getMishap());
    }
}
