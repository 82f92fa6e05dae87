/*
 * Casts each item pattern through cast() and checks the resulting ItemIota references and the
 * changes to real inventories and chests. It covers slot clamping, the key check on another
 * player's inventory, armour slot ranges, and grabbing and swapping stacks with their media costs.
 * It also covers item encryption and writing a veil trinket's delay. Some casts pass a null caster
 * or a non-player entity to check which patterns still work without a player.
 */
package examplehost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.petrak.hexcasting.api.casting.eval.vm.CastingVM;
import at.petrak.hexcasting.api.casting.iota.EntityIota;
import at.petrak.hexcasting.api.casting.iota.GarbageIota;
import at.petrak.hexcasting.api.casting.iota.NullIota;
import at.petrak.hexcasting.api.casting.iota.Vec3Iota;
import at.petrak.hexcasting.api.casting.mishaps.MishapBadCaster;
import at.petrak.hexcasting.api.pigment.FrozenPigment;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.Vec3;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemIota;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.ArmorItemReference;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.CosmeticArmorItemReference;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.InventoryItemReference;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.ItemReference;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.OffHandItemReference;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.StaticItemReference;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.TileEntityItemReference;
import net.telreren.hexcastingadditions.common.hex.patterns.GrabItemSpell;
import net.telreren.hexcastingadditions.common.hex.stringiota.StringIota;
import net.telreren.hexcastingadditions.common.hex.utils.Utils;
import net.telreren.hexcastingadditions.common.util.ItemAdditions;
import net.telreren.hexcastingadditions.common.util.items.EncryptedItem;
import net.telreren.hexcastingadditions.common.util.items.VeilTrinket;

import org.junit.jupiter.api.Test;

class ItemPatternsTest extends CastingTestBase {
    private static ItemReference ref(CastingVM vm) {
        // The top of the stack must be an ItemIota, or the cast throws.
        return ((ItemIota) top(vm)).itemReference();
    }

    @Test
    void inventoryItemIotaClampsTheSlotAndCarriesTheCastersKey() {
        ServerPlayer alice = player("alice", "give alice 0 diamond", "give alice offhand stick");
        // A slot of -5 is clamped to 0, and the reference carries the caster's current encryption
        // key.
        InventoryItemReference first = (InventoryItemReference) ref(cast(alice, num(-5), "inventoryitemiota"));
        assertEquals(0, first.slot);
        assertSame(Items.f_42415_, first.getItemStack().m_41720_());
        assertEquals(key(alice), first.key);
        // A slot of 99 yields the stick that was given to the offhand.
        assertSame(Items.STICK, ref(cast(alice, num(99), "inventoryitemiota")).getItemStack().m_41720_());
        // Without a caster the pattern pushes a null iota instead of mishapping.
        assertInstanceOf(NullIota.class, top(cast(null, num(0), "inventoryitemiota")));
    }

    @Test
    void inventoryOfAnotherPlayerNeedsTheirKey() {
        ServerPlayer bob = player("bob", "give bob 3 diamond");
        ServerPlayer alice = player("alice");
        // Bob sets his key to "open sesame", which guards his inventory against other casters.
        cast(bob, str("open sesame"), "encryptinventory");
        assertSame(Items.f_42415_, ((ItemIota) top(cast(alice, num(3), new EntityIota(bob), str("open sesame"), "inventorytwoitemiota"))).getItemStack().m_41720_());
        // A wrong key pushes garbage rather than a reference or a mishap.
        assertInstanceOf(GarbageIota.class, top(cast(alice, num(3), new EntityIota(bob), str("guess"), "inventorytwoitemiota")));
        // The slot is clamped here as well: -1 becomes 0.
        assertEquals(0, ((InventoryItemReference) ref(cast(alice, num(-1), new EntityIota(bob), str("open sesame"), "inventorytwoitemiota"))).slot);
        cast(bob, str(""), "encryptinventory");
        // Setting an empty key lets any guessed key through.
        assertInstanceOf(ItemIota.class, top(cast(alice, num(3), new EntityIota(bob), str("guess"), "inventorytwoitemiota")));
    }

    @Test
    void handAsItemIotaWritesThroughToTheOffhand() {
        ServerPlayer alice = player("alice", "give alice offhand stick");
        ItemReference offhand = ref(cast(alice, "handasitemiota"));
        assertInstanceOf(OffHandItemReference.class, offhand);
        // Setting the stack through the reference changes the player's real offhand item.
        offhand.setItemStack(new ItemStack(Items.STONE));
        assertSame(Items.STONE, alice.getOffhandItem().m_41720_());
    }

    @Test
    void armorSlotsOutsideZeroToThreeAreNull() {
        ServerPlayer alice = player("alice", "give alice armor3 iron_helmet");
        assertInstanceOf(ArmorItemReference.class, ref(cast(alice, num(3), "armorslot")));
        assertSame(Items.IRON_HELMET, ref(cast(alice, num(3), "armorslot")).getItemStack().m_41720_());
        // Only slots 0 to 3 are accepted; 4 and -1 both give a null iota.
        assertInstanceOf(NullIota.class, top(cast(alice, num(4), "armorslot")));
        assertInstanceOf(NullIota.class, top(cast(alice, num(-1), "armorslot")));
    }

    @Test
    void cosmeticArmorSlotReadsTheCosmeticInventory() {
        ServerPlayer alice = player("alice", "give alice cosmetic1 iron_helmet");
        ItemReference cosmetic = ref(cast(alice, num(1), "cosmeticarmorslot"));
        assertInstanceOf(CosmeticArmorItemReference.class, cosmetic);
        assertSame(Items.IRON_HELMET, cosmetic.getItemStack().m_41720_());
        // The cosmetic slot uses the same range; 4 gives a null iota.
        assertInstanceOf(NullIota.class, top(cast(alice, num(4), "cosmeticarmorslot")));
    }

    @Test
    void tileEntityItemReadsAContainerSlot() {
        ServerPlayer alice = player("alice", "chest 1 2 3 26 stone");
        // The position 1.5, 2.2, 3.9 selects the chest at block 1, 2, 3. Slot 40 is clamped to 26,
        // the last slot of a single chest.
        TileEntityItemReference last = (TileEntityItemReference) ref(cast(alice, new Vec3Iota(new Vec3(1.5, 2.2, 3.9)), num(40), "tileentityitem"));
        assertSame(Items.STONE, last.getItemStack().m_41720_());
        assertEquals(26, last.slotID);
        // A negative slot is clamped to 0.
        assertEquals(0, ((TileEntityItemReference) ref(cast(alice, new Vec3Iota(new Vec3(1, 2, 3)), num(-1), "tileentityitem"))).slotID);
        // A position with no container gives a null iota.
        assertInstanceOf(NullIota.class, top(cast(alice, new Vec3Iota(new Vec3(9, 9, 9)), num(0), "tileentityitem")));
    }

    @Test
    void grabItemMovesTheStackToTheCasterForMediaByDistance() {
        ServerPlayer alice = player("alice", "chest 0 60 0 4 diamond 2");
        ChestBlockEntity chest = (ChestBlockEntity) level().getBlockEntity(new BlockPos(0, 60, 0));
        // The container reference is made and then consumed by grabitem in the same cast.
        CastingVM vm = cast(alice, new Vec3Iota(new Vec3(0, 60, 0)), num(4), "tileentityitem", "grabitem");
        assertTrue(chest.getItem(4).isEmpty());
        assertEquals(2, alice.getInventory().getItem(0).getCount());
        // The cost is measured from the caster's eye to the centre of the chest block, 0.5, 60.5,
        // 0.5.
        assertEquals(GrabItemSpell.INSTANCE.costByDistance(alice.getEyePosition(), new Vec3(0.5, 60.5, 0.5)), vm.getEnv().getMediaSpent());
        assertInstanceOf(Utils.MishapBadItemReference.class, cast(alice, new ItemIota(new StaticItemReference(Items.STONE)), "grabitem").getMishap());
        // Both casts use a static reference, but the null caster gets MishapBadCaster. So the
        // caster is checked before the reference.
        assertInstanceOf(MishapBadCaster.class, cast(null, new ItemIota(new StaticItemReference(Items.STONE)), "grabitem").getMishap());
    }

    @Test
    void grabItemLosesNothingTheCastersInventoryCannotTake() {
        ServerPlayer alice = player("alice", "give alice 0 stone 32");
        // Grabbing a stack already in the caster's inventory leaves its 32 items in place.
        cast(alice, num(0), "inventoryitemiota", "grabitem");
        assertEquals(32, alice.getInventory().getItem(0).getCount());
        // Every one of the 36 main slots is filled with 63 stone, so each can take one more. Of 40
        // in the chest, 36 move and 4 stay behind.
        for (int i = 0; i < 36; i++) host.run("give alice " + i + " stone 63");
        host.run("chest 0 60 0 0 stone 40");
        cast(alice, new Vec3Iota(new Vec3(0, 60, 0)), num(0), "tileentityitem", "grabitem");
        assertEquals(64, alice.getInventory().getItem(35).getCount());
        assertEquals(4, ((ChestBlockEntity) level().getBlockEntity(new BlockPos(0, 60, 0))).getItem(0).getCount());
    }

    @Test
    void costByDistanceIsFreeUnderFiveBlocksAndCapped() {
        // Under five blocks nothing is charged; 4.9 blocks costs 0.
        assertEquals(0, GrabItemSpell.INSTANCE.costByDistance(Vec3.ZERO, new Vec3(4.9, 0, 0)));
        assertEquals(5000, GrabItemSpell.INSTANCE.costByDistance(Vec3.ZERO, new Vec3(0, 50, 0)));
        // At 50 blocks the cost is 5000, and at 2000 blocks it stops at 100000.
        assertEquals(100000, GrabItemSpell.INSTANCE.costByDistance(Vec3.ZERO, new Vec3(0, 0, 2000)));
    }

    @Test
    void swapItemSwapsTwoStacks() {
        ServerPlayer alice = player("alice", "give alice 0 diamond", "chest 1 0 1 0 stone 5");
        // The two references are pushed in order, inventory slot 0 first and chest slot 0 second,
        // then swapitem takes both.
        cast(alice, num(0), "inventoryitemiota", new Vec3Iota(new Vec3(1, 0, 1)), num(0), "tileentityitem", "swapitem");
        assertSame(Items.STONE, alice.getInventory().getItem(0).m_41720_());
        ChestBlockEntity chest = (ChestBlockEntity) level().getBlockEntity(new BlockPos(1, 0, 1));
        assertSame(Items.f_42415_, chest.getItem(0).m_41720_());
        host.run("chest 1 0 1 1 stick");
        // Without a caster, swapping two slots of the same chest still succeeds with no mishap.
        CastingVM circle = cast(null, new ItemIota(new TileEntityItemReference(chest.getItem(0), chest, 0)),
                new ItemIota(new TileEntityItemReference(chest.getItem(1), chest, 1)), "swapitem");
        assertNull(circle.getMishap());
        assertSame(Items.STICK, chest.getItem(0).m_41720_());
    }

    @Test
    void encryptItemWrapsAndDecryptItemUnwrapsWithTheKey() {
        ServerPlayer alice = player("alice", "give alice 0 diamond 3");
        // Sealing the slot with key "k" costs 40000 media.
        CastingVM vm = cast(alice, num(0), "inventoryitemiota", str("k"), "encryptitem");
        assertEquals(40000, vm.getEnv().getMediaSpent());
        ItemStack sealed = alice.getInventory().getItem(0);
        assertSame(ItemAdditions.EncryptedItem.get(), sealed.m_41720_());
        // The sealed stack records a pigment owned by the caster.
        assertEquals(alice.getUUID(), FrozenPigment.fromNBT(sealed.getTag().m_128469_("pigment")).owner());
        cast(alice, num(0), "inventoryitemiota", str("wrong"), "decryptitem");
        // A wrong key leaves the sealed item in place.
        assertSame(ItemAdditions.EncryptedItem.get(), alice.getInventory().getItem(0).m_41720_());
        cast(alice, num(0), "inventoryitemiota", str("k"), "decryptitem");
        // The right key restores the original item and its count of 3.
        assertEquals(3, alice.getInventory().getItem(0).getCount());
        assertSame(Items.f_42415_, alice.getInventory().getItem(0).m_41720_());
        // Decrypting a stack that is no longer sealed mishaps with a bad item reference.
        assertInstanceOf(Utils.MishapBadItemReference.class, cast(alice, num(0), "inventoryitemiota", str("k"), "decryptitem").getMishap());
    }

    @Test
    void attemptDecryptingItemGivesBackTheSameStackOnAWrongKey() {
        ItemStack sealed = ((EncryptedItem) ItemAdditions.EncryptedItem.get()).getDefaultInstance(FrozenPigment.DEFAULT.get(), new ItemStack(Items.STICK), "k");
        // A wrong key returns the very same stack instance, not a copy.
        assertSame(sealed, EncryptedItem.attemptDecryptingItem(sealed, "nope"));
        sealed.getTag().m_128359_("key", "");
        // Once the stored key is empty, any key unwraps the stick.
        assertSame(Items.STICK, EncryptedItem.attemptDecryptingItem(sealed, "anything").m_41720_());
    }

    @Test
    void encryptInventorySetsTheCastersKey() {
        ServerPlayer alice = player("alice");
        // The pattern pushes the key back, and it becomes the player's stored key.
        assertEquals("mine", ((StringIota) top(cast(alice, str("mine"), "encryptinventory"))).getString());
        assertEquals("mine", key(alice));
        cast(alice, str("?"), "encryptinventory");
        assertNotEquals("?", key(alice));
        // A key of "?" is not stored as given; the stored key becomes a 36-character string.
        assertEquals(36, key(alice).length());
        LivingEntity notAPlayer = new LivingEntity(EntityType.ITEM, level());
        // An entity that is not a player cannot set a key and mishaps.
        assertInstanceOf(MishapBadCaster.class, cast(notAPlayer, str("x"), "encryptinventory").getMishap());
    }

    @Test
    void changeDelayWritesIntoAVeilTrinketOnly() {
        ServerPlayer alice = player("alice", "give alice 0 veil_trinket", "give alice 1 stick");
        // Two changedelay casts run in order: 2.5 goes to slot 0 with the trinket, and 4 goes to
        // slot 1 with the stick.
        cast(alice, num(0), "inventoryitemiota", num(2.5), "changedelay", num(1), "inventoryitemiota", num(4), "changedelay");
        ItemStack trinket = alice.getInventory().getItem(0);
        assertEquals(2.5, ((VeilTrinket) trinket.m_41720_()).getDelay(trinket));
        // The stick gains no tag at all, so changedelay writes only into a veil trinket.
        assertNull(alice.getInventory().getItem(1).getTag());
    }
}
