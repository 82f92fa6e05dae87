/*
 * Mirrors the armor reference for the cosmetic armor inventory reached through CosArmorAPI and
 * ModObjects. It stores a player's m_7755_ string and a slot clamped to 0–3, and serializes both
 * on top of defaultTags. It is rebuilt by looking the player up on the current server, then
 * locally, and otherwise falls back to a StaticItemReference of the saved item id. Writes go
 * through CosArmorAPI keyed by the player's m_20148_ value, and each write returns a new reference
 * holding the given stack.
 */
package net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences;

import lain.mods.cos.api.CosArmorAPI;
import lain.mods.cos.impl.ModObjects;
import lain.mods.cos.impl.inventory.InventoryCosArmor;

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

@Nullable
public class CosmeticArmorItemReference extends PlayerUpdatingItemReference{

    private final String player;
    private final int slot;

    public CosmeticArmorItemReference(ItemStack itemStack, Player player, int slot) {
        super(itemStack, "", Location.Cosmetic, player);
        this.player = player.m_7755_().getString();
        // Clamped so the slot always lies in 0–3, meaning 5 is stored as 3 and -1 as 0.
        if(slot < 0) slot = 0;
        if(slot > 3) slot = 3;
        this.slot = slot;
    }

    @Override
    public CompoundTag serialize() {
        CompoundTag c = defaultTags();
        c.m_128359_("player", this.player);
        c.m_128405_("slot", this.slot);
        return c;
    }

    @Override
    public Vec3 getPos() {
        ServerPlayer serverPlayer = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11255_(this.player);

        // An unknown or offline player gives the origin as the position.
        if(serverPlayer == null){
            return new Vec3(0,0,0);
        }

        return serverPlayer.m_20182_();
    }

    @Override
    protected ItemReference SetItemStack(@NotNull ItemStack item) {
        ServerPlayer serverPlayer = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11255_(this.player);
        run(item, serverPlayer);
        // An offline player keeps the reference on the player it was made with.
        return new CosmeticArmorItemReference(item, serverPlayer == null ? getPlayer() : serverPlayer, this.slot);
    }

    public void run(@NotNull ItemStack itemStack, ServerPlayer serverPlayer){
        // With no online player nothing is written, though SetItemStack still returns a reference
        // for the new stack.
        if(serverPlayer == null) return;
        int validSlot = this.slot;
        if(this.slot > 3) validSlot = 3;
        CosArmorAPI.getCAStacks(serverPlayer.m_20148_()).setStackInSlot(validSlot, itemStack);
    }

    @Override
    public boolean checkSameName() {
        return true;
    }

    @Override
    public long addComplexity() {
        return 10000;
    }

    @Nullable
    public static ItemReference deserialize(CompoundTag tag) {
        String playerString = tag.m_128461_("player");
        int slot = tag.m_128451_("slot");
        if(playerString.isEmpty()) return null;

        Player player = null;
        if(ServerLifecycleHooks.getCurrentServer() != null) {
            player = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11255_(playerString);
        }
        if(player == null){
            player = Utils.getLocalPlayer();
        }
        if(player == null){
            return new StaticItemReference(getItem(tag).m_41720_());
        }

        // Saved slots above 3 yield null, and the cosmetic inventory is read by the m_20148_ value
        // of whichever player was found.
        if (slot > 3) return null;

        InventoryCosArmor inventoryCosArmor = ModObjects.invMan.getCosArmorInventory(player.m_20148_());
        return new CosmeticArmorItemReference(inventoryCosArmor.m_8020_(slot), player, slot);
    }

    @NotNull
    protected static ItemStack getItem(CompoundTag tag) {
        String id = tag.m_128461_("id");
        // Same lookup as the armor reference: an empty id means minecraft:air, an unresolved id
        // gives ItemStack.f_41583_, and otherwise a stack of one is built.
        id = id.isEmpty() ? "minecraft:air" : id;
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));

        return item == null ? ItemStack.f_41583_ : new ItemStack(item, 1);
    }

}
