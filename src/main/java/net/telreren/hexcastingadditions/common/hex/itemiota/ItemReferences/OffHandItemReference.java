/*
 * Points at a player's off-hand item and keeps the player's name, so that position lookups and
 * writes can find the live player on the server. Reading a tag tries the server's player list
 * first, then the local player, and with neither it keeps only the stored item id as a static
 * reference. The item name passed up is empty and the name check always passes, so a renamed stack
 * is still treated as the same item.
 */
package net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences;

import net.telreren.hexcastingadditions.common.hex.itemiota.Location;
import net.telreren.hexcastingadditions.common.hex.utils.Utils;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OffHandItemReference extends PlayerUpdatingItemReference {
    /**
     * Captured once in the constructor; getPos and SetItemStack resolve the player from this name,
     * not from the object passed in.
     */
    private final String player;

    public OffHandItemReference(ItemStack itemStack, Player player) {
        super(itemStack, "", Location.OffHand, player);
        this.player = player.m_7755_().getString();
    }

    @Override
    public CompoundTag serialize() {
        CompoundTag tag = defaultTags();
        tag.m_128359_("player", player);
        return tag;
    }

    @Override
    public Vec3 getPos() {
        ServerPlayer serverPlayer = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11255_(player);
        // An offline or unknown player gives the origin as the position.
        if (serverPlayer == null) return new Vec3(0, 0, 0);
        return serverPlayer.m_20182_();
    }

    @Override
    protected ItemReference SetItemStack(@NotNull ItemStack item) {
        ServerPlayer serverPlayer = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11255_(player);
        run(item, serverPlayer);

        // An offline player keeps the reference on the player it was made with.
        return new OffHandItemReference(item, serverPlayer == null ? getPlayer() : serverPlayer);
    }

    /**
     * With a null player nothing is written, yet SetItemStack still returns a reference holding
     * the new stack.
     */
    public void run(ItemStack itemStack, ServerPlayer  serverPlayer) {
        //writes directly into the first offhand slot of the inventory
        if(serverPlayer == null) return;
        serverPlayer.m_150109_().f_35976_.set(0,itemStack);
    }

    @Override
    public boolean checkSameName() {
        return true;
    }

    @Nullable
    public static ItemReference deserialize(CompoundTag tag) {
        String playerString = tag.m_128461_("player");
        if (playerString.isEmpty()) return null;
        Player player = null;
        if (ServerLifecycleHooks.getCurrentServer() != null)
            player = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11255_(playerString);
        // The local player is tried whether or not a server is running, unlike the inventory
        // reader, which returns null when a running server lacks the player.
        if (player == null) player = Utils.getLocalPlayer();
        if (player == null) return new StaticItemReference(getItem(tag).m_41720_());
        // The stack is read from the player's current off hand, not from the id stored in the tag.
        return new OffHandItemReference(player.m_21206_(), player);
    }

    @NotNull
    protected static ItemStack getItem(CompoundTag tag) {
        String id = (tag.m_128461_("id").isEmpty() ? "minecraft:air" : tag.m_128461_("id"));
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        return item == null ? ItemStack.f_41583_ : new ItemStack(item, 1);
    }
}
