/*
 * Base for item references tied to a player: it keeps the player given at construction and routes
 * SetItemStackOverride to the abstract SetItemStack, which subclasses implement.
 */
package net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences;

import net.telreren.hexcastingadditions.common.hex.itemiota.Location;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * Subclasses carry a non-null player and implement SetItemStack.
 */
public abstract class PlayerUpdatingItemReference extends ItemReference {
    /**
     * Fixed at construction; OffHandItemReference falls back to this player when the named player
     * is offline.
     */
    @NotNull
    private final Player playerRef;

    public PlayerUpdatingItemReference(ItemStack itemStack, String itemName, Location location, @NotNull Player playerRef) {
        super(itemStack, itemName, location);
        this.playerRef = playerRef;
    }

    /**
     * Final, so subclasses cannot skip SetItemStack, which returns a new reference rather than
     * changing this one.
     */
    @Override
    protected final ItemReference SetItemStackOverride(ItemStack item) {
        return SetItemStack(item);
    }

    protected abstract ItemReference SetItemStack(@NotNull ItemStack item);

    @NotNull
    public final Player getPlayer() {
        return playerRef;
    }
}
