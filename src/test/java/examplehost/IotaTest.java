/*
 * Round-trips ItemIota and StringIota through NBT on the example host. Each ItemReference kind is
 * built from a real source and written by saved(). The kinds are an inventory slot, offhand,
 * dropped entity, container slot, armour, cosmetic armour, a static item and empty. load() then
 * reads each tag back against the overworld. Tests check that the location kind and item survive,
 * and what loading gives when the player, server, mod or slot contents no longer match what was
 * saved.
 */
package examplehost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import at.petrak.hexcasting.api.casting.iota.IotaType;
import at.petrak.hexcasting.api.casting.iota.Vec3Iota;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemIota;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.ArmorItemReference;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.CosmeticArmorItemReference;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.EmptyItemReference;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.EntityItemReference;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.InventoryItemReference;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.ItemReference;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.OffHandItemReference;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.StaticItemReference;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.TileEntityItemReference;
import net.telreren.hexcastingadditions.common.hex.stringiota.StringIota;

import org.junit.jupiter.api.Test;

class IotaTest extends CastingTestBase {
    /**
     * An ItemIota serialises to a compound tag, so the cast holds for every reference kind.
     */
    private static CompoundTag saved(ItemReference reference) {
        return (CompoundTag) new ItemIota(reference).serialize();
    }

    /**
     * Deserialising against the live level lets the loaded reference find players, entities and
     * containers by what was saved.
     */
    private ItemIota load(Tag tag) {
        return ItemIota.TYPE.deserialize(tag, level());
    }

    private ItemIota reload(ItemReference reference) {
        return load(saved(reference));
    }

    @Test
    void itemIotasAreSavedAndLoadedForEveryLocation() {
        // The chest command places stone in slot 7 of a chest at 4, 5, 6, which the container
        // reference below reads.
        ServerPlayer alice = player("alice", "give alice 2 diamond", "give alice offhand stick", "give alice armor1 iron_helmet",
                "give alice cosmetic2 iron_helmet", "chest 4 5 6 7 stone");
        ItemEntity dropped = new ItemEntity(level(), 1, 2, 3, new ItemStack(Items.STICK));
        level().addFreshEntity(dropped);
        // The container reference is taken from casting tileentityitem, so it is built the way the
        // pattern builds it. The list order must match the expected items index by index.
        List<ItemReference> references = List.of(
                new InventoryItemReference(alice.getInventory().getItem(2), "Diamond", alice, 2, "k"),
                new OffHandItemReference(alice.getOffhandItem(), alice),
                new EntityItemReference(dropped.getItem(), "Stick", dropped),
                ((ItemIota) top(cast(alice, new Vec3Iota(new Vec3(4, 5, 6)), num(7), "tileentityitem"))).itemReference(),
                new CosmeticArmorItemReference(ItemStack.f_41583_, alice, 2),
                new StaticItemReference(Items.f_42415_),
                new ArmorItemReference(ItemStack.f_41583_, alice, 1),
                new EmptyItemReference());
        // The armour and cosmetic references were built with f_41583_, yet load the iron helmet.
        // This shows the loaded reference reads the player's slot rather than the stack it was
        // built with.
        List<Item> items = List.of(Items.f_42415_, Items.STICK, Items.STICK, Items.STONE, Items.IRON_HELMET, Items.f_42415_, Items.IRON_HELMET, Items.AIR);
        for (int i = 0; i < references.size(); i++) {
            ItemReference loaded = reload(references.get(i)).itemReference();
            // getLocation() returns enum constants, so identity comparison works, and its name
            // labels which entry failed.
            assertSame(references.get(i).getLocation(), loaded.getLocation());
            assertSame(items.get(i), loaded.getItemStack().m_41720_(), loaded.getLocation().name());
        }
        // The inventory reference keeps the key string it was built with through a save and load.
        assertEquals("k", ((InventoryItemReference) reload(references.get(0)).itemReference()).key);
        // The display shows the stored name, then the item id in brackets.
        assertEquals("Diamond: [minecraft:diamond]", new ItemIota(references.get(0)).display().getString());
    }

    @Test
    void anItemIotaInAFocusIsKeptWhenThePlayerIsSaved() {
        ServerPlayer alice = player("alice", "give alice offhand hexcasting:focus", "give alice 6 diamond 2");
        // Writes a reference to inventory slot 6 into the focus held in the offhand.
        cast(alice, num(6), "inventoryitemiota", "hexcasting:write");
        // After a relog the focus is read again; the reference still points at slot 6 and sees the
        // count of 2.
        ItemReference loaded = ((ItemIota) top(cast(player("alice", "relog alice"), "hexcasting:read"))).itemReference();
        assertEquals(6, ((InventoryItemReference) loaded).slot);
        assertEquals(2, loaded.getItemStack().getCount());
    }

    @Test
    void referencesFallBackWhenTheirSourceIsGone() {
        ServerPlayer alice = player("alice", "give alice 2 diamond", "give alice offhand stick");
        // Both tags are saved while alice is online.
        CompoundTag inventory = saved(new InventoryItemReference(alice.getInventory().getItem(2), "Diamond", alice, 2, ""));
        CompoundTag offhand = saved(new OffHandItemReference(alice.getOffhandItem(), alice));
        host.run("relog alice");
        // Once this list is emptied, the saved inventory reference can no longer be resolved, and
        // load returns null.
        host.server.m_6846_().m_11314_().clear();
        assertNull(load(inventory), "a player offline");
        // The offhand reference still resolves, through the client's own player.
        assertSame(OffHandItemReference.class, load(offhand).itemReference().getClass(), "the client's own player");
        Minecraft.m_91087_().f_91074_ = null;
        // With that field nulled and the server reported stopped, both saved references load as
        // static references. Each keeps the saved item.
        ServerLifecycleHooks.handleServerStopped(host.server);
        ItemReference noServer = load(inventory).itemReference();
        assertSame(StaticItemReference.class, noServer.getClass());
        assertSame(Items.f_42415_, noServer.getItemStack().m_41720_());
        assertSame(StaticItemReference.class, load(offhand).itemReference().getClass());
        CompoundTag unknown = new CompoundTag();
        unknown.m_128359_("location", "Static");
        unknown.m_128359_("id", "minecraft:no_such_item");
        // An unknown item id in a static tag loads as an empty reference rather than failing.
        assertInstanceOf(EmptyItemReference.class, load(unknown).itemReference());
        // A tag that is not a compound also loads as empty.
        assertInstanceOf(EmptyItemReference.class, load(StringTag.m_129297_("x")).itemReference());
        unknown.m_128359_("location", "Elsewhere");
        // An unknown location name is the one case here that throws.
        assertThrows(IllegalArgumentException.class, () -> load(unknown));
    }

    @Test
    void cosmeticReferencesNeedTheCosmeticArmorMod() {
        ServerPlayer alice = player("alice", "give alice cosmetic0 iron_helmet");
        CompoundTag saved = saved(new CosmeticArmorItemReference(ItemStack.f_41583_, alice, 0));
        // The mod id is removed only for this load and put back in finally, so later tests still
        // see the mod.
        ModList.get().getMods().remove("cosmeticarmorreworked");
        try {
            assertInstanceOf(EmptyItemReference.class, load(saved).itemReference());
        } finally {
            ModList.get().getMods().add("cosmeticarmorreworked");
        }
    }

    @Test
    void referencesCheckTheirSlotAndName() {
        ServerPlayer alice = player("alice", "chest 0 0 0 1 stone");
        // Armour slots are clamped into 0 to 3 when saved: 7 is stored as 3 and -2 as 0.
        assertEquals(3, new ArmorItemReference(ItemStack.f_41583_, alice, 7).serialize().m_128451_("slot"));
        assertEquals(0, new CosmeticArmorItemReference(ItemStack.f_41583_, alice, -2).serialize().m_128451_("slot"));
        ChestBlockEntity chest = (ChestBlockEntity) level().getBlockEntity(new BlockPos(0, 0, 0));
        CompoundTag saved = saved(new TileEntityItemReference(chest.getItem(1), chest, 1));
        chest.setItem(1, new ItemStack(Items.STICK));
        // Loading checks the slot still holds the saved item; after a stick replaces it, load
        // returns null.
        assertNull(load(saved), "another item is there now");
    }

    @Test
    void anItemEntityInAnotherDimensionIsFoundAfterTwoReloads() {
        ItemEntity dropped = new ItemEntity(host.server.m_129880_(Level.f_46429_), 1, 2, 3, new ItemStack(Items.STICK));
        host.server.m_129880_(Level.f_46429_).addFreshEntity(dropped);
        ItemReference twice = reload(reload(new EntityItemReference(dropped.getItem(), "Stick", dropped)).itemReference()).itemReference();
        // The dimension survives two save and load passes, and the same entity instance is found,
        // not a copy.
        assertSame(dropped, ((EntityItemReference) twice).itemEntity);
    }

    @Test
    void referencesToAPlayerWhoLeftCanStillBeSet() {
        // This player is constructed directly and never joined to the server.
        ServerPlayer gone = new ServerPlayer(level(), "gone");
        for (ItemReference reference : List.of(new ArmorItemReference(ItemStack.f_41583_, gone, 0),
                new CosmeticArmorItemReference(ItemStack.f_41583_, gone, 0), new OffHandItemReference(ItemStack.f_41583_, gone)))
            assertSame(Items.STONE, reference.setItemStack(new ItemStack(Items.STONE)).getItemStack().m_41720_());
    }

    @Test
    void anItemIotaIsTruthyWhenItHoldsAnItem() {
        assertTrue(new ItemIota(new StaticItemReference(Items.STONE)).isTruthy());
        assertFalse(new ItemIota(new EmptyItemReference()).isTruthy());
    }

    @Test
    void aBrokenReferenceIsSavedAsEmpty() {
        ServerPlayer alice = player("alice", "give alice 0 diamond");
        // setItemStack returns a new reference and leaves old pointing at the replaced stack.
        ItemReference old = new InventoryItemReference(alice.getInventory().getItem(0), "Diamond", alice, 0, "");
        ItemReference current = old.setItemStack(new ItemStack(Items.STONE));
        // The old reference no longer matches the slot, so it is saved with the air id, while the
        // returned one saves stone.
        assertEquals("minecraft:air", saved(old).m_128461_("id"));
        assertEquals("minecraft:stone", saved(current).m_128461_("id"));
    }

    @Test
    void stringIotasAreSavedLoadedAndShown() {
        // A string iota survives the generic serialise and deserialise path with its text intact.
        StringIota loaded = (StringIota) IotaType.deserialize(IotaType.serialize(str("hi there")), level());
        assertEquals("hi there", loaded.getString());
        // The display wraps the text in double quotes.
        assertEquals("\"hi there\"", loaded.display().getString());
        CompoundTag notAString = IotaType.serialize(new Vec3Iota(Vec3.ZERO));
        notAString.m_128359_("hexcasting:type", "hexcastingadditions:string");
        // A tag typed as string but holding vector data loads as an iota that displays as Garbage
        // instead of throwing.
        assertEquals("Garbage", IotaType.deserialize(notAString, level()).display().getString());
    }
}
