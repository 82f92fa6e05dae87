/*
 * References the stack in one armor slot of a player, identified by the player's m_7755_ string
 * and a slot index clamped to 0–3. serialize adds those two values to defaultTags. deserialize
 * resolves them against the current server's players, then a local player, and finally falls back
 * to a StaticItemReference of the saved item id when no player is found. SetItemStack writes into
 * the live player's armor list and returns a fresh reference holding the new stack.
 */
package net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences;

import net.telreren.hexcastingadditions.common.hex.itemiota.Location;
import net.telreren.hexcastingadditions.common.hex.utils.Utils;
import net.minecraft.core.NonNullList;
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

public class ArmorItemReference extends PlayerUpdatingItemReference{

    private final String player;
    private final int slot;

    public ArmorItemReference(ItemStack itemStack, Player player, int slot) {
        super(itemStack, "", Location.ArmorSlot, player);
        this.player = player.m_7755_().getString();
        // Clamping keeps the stored slot in 0–3, so 7 becomes 3 and -2 becomes 0.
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

        // With no matching online player, the position falls back to the origin.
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
        return new ArmorItemReference(item, serverPlayer == null ? getPlayer() : serverPlayer, this.slot);
    }

    public void run(ItemStack itemStack, ServerPlayer serverPlayer){
        if(serverPlayer == null) {
            // An offline player gets no write, yet SetItemStack still returns a reference holding
            // the new stack.
            offlinePlayerSet(itemStack);
            return;
        }

        NonNullList<ItemStack> armor = serverPlayer.m_150109_().f_35975_;
        // Falls back to the last index when the list is shorter than the stored slot, so slot 3 on
        // a two-entry list writes index 1.
        int validSlot = armor.size() - 1;
        if(armor.size() > this.slot){
            validSlot = this.slot;
        }

        armor.set(validSlot, itemStack);
    }

    private void offlinePlayerSet(ItemStack itemStack){
        // offline players are not updated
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

        NonNullList<ItemStack> armor = player.m_150109_().f_35975_;
        // Unlike the constructor, deserialize does not clamp, so a saved slot past the end of the
        // armor list yields null instead of a reference.
        if (slot >= armor.size()) return null;

        return new ArmorItemReference(armor.get(slot), player, slot);
    }

    @NotNull
    protected static ItemStack getItem(CompoundTag tag) {
        String id = tag.m_128461_("id");
        // An empty id is read as minecraft:air, and an id the registry does not resolve gives
        // ItemStack.f_41583_; otherwise a one-item stack is built.
        id = id.isEmpty() ? "minecraft:air" : id;
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));

        return item == null ? ItemStack.f_41583_ : new ItemStack(item, 1);
    }
}
