/*
 * Points at one numbered slot of a player's inventory, storing the slot index, player name and a
 * key in a tag. Reading back looks the player up by name on the running server and fetches the
 * stack now in that slot. Writing puts the stack into that slot and returns a new reference, so
 * callers should keep the returned object.
 */
package net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences;

import net.telreren.hexcastingadditions.common.hex.itemiota.Location;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Inventory Item represents a Reference to a item in the player's inventory.
 */
public class InventoryItemReference extends PlayerUpdatingItemReference {
    public final int slot;
    public final String key;

    public InventoryItemReference(ItemStack itemStack, String itemName, Player player, int slot, String key) {
        super(itemStack, itemName, Location.Inventory, player);
        this.slot = slot;
        this.key = key;
    }

    @Nullable
    public static ItemReference deserialize(CompoundTag tag) {
        // A null tag yields an empty reference, whereas a tag without a player name yields null.
        if (tag == null) return Empty();
        String key = tag.m_128461_("key");
        String playerString = tag.m_128461_("player");

        int slot = tag.m_128451_("slot");
        if (playerString.isEmpty()) return null;
        Player player = null;
        if (ServerLifecycleHooks.getCurrentServer() != null)
            player = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11255_(playerString);
        // With a server running, a player not found by name means null; only with no server at all
        // is the stored item id kept as a static reference, and the slot is lost.
        if (player == null && ServerLifecycleHooks.getCurrentServer() != null) return null;
        if (player == null) return new StaticItemReference(getItem(tag).m_41720_());
        ItemStack item = player.m_150109_().m_8020_(slot);
        // The item name comes from the stack now in the slot, not from the itemName stored in the
        // tag.
        return new InventoryItemReference(item, item.m_41611_().getString(), player, slot, key);
    }

    @Override
    public Vec3 getPos() {
        return getPlayer().m_20182_();
    }

    //sets the item stack in the player's inventory slot and returns a fresh reference to it
    @Override
    protected ItemReference SetItemStack(@NotNull ItemStack item) {
        getPlayer().m_150109_().m_6836_(slot, item);
        return new InventoryItemReference(item, item.m_41611_().getString(), getPlayer(), slot, key);
    }


    @Override
    public CompoundTag serialize() {
        CompoundTag tag = defaultTags();
        tag.m_128405_("slot", slot);
        tag.m_128359_("location", getLocation().name());
        tag.m_128359_("player", getPlayer().m_7755_().getString());
        tag.m_128359_("key", key);
        return tag;
    }
}
