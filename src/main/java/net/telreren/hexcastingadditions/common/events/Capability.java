/*
 * Attaches a PlayerCapability under hexcastingadditions:properties to each Player that lacks
 * PLAYER_DATA. After a death clone, it copies the old player's data into the new one so the key
 * survives respawning; clones not caused by death return without copying.
 */
package net.telreren.hexcastingadditions.common.events;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class Capability {

    @SubscribeEvent
    public void onAttachCapabilitiesPlayer(AttachCapabilitiesEvent<Entity> event) {
        if (!(event.getObject() instanceof Player)) return;

        if (!event.getObject().getCapability(PlayerCapability.PLAYER_DATA).isPresent()) {
            event.addCapability(new ResourceLocation("hexcastingadditions", "properties"), new PlayerCapability());
        }
    }

    @SubscribeEvent
    public void clonedEvent(PlayerEvent.Clone event){
        if(!event.isWasDeath()){
            return;
        }

        Player player = event.getEntity();
        // Forge invalidates the dead player's capabilities, so reviveCaps must run on both players
        // before getCapability, or ifPresent would find nothing to copy.
        player.reviveCaps();

        player.getCapability(PlayerCapability.PLAYER_DATA).ifPresent(newStore -> {
            event.getOriginal().reviveCaps();
            event.getOriginal().getCapability(PlayerCapability.PLAYER_DATA).ifPresent(newStore::copyFrom);
        });
    }

}
