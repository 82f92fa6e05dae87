package net.telreren.hexcastingadditions.common.events;

import net.telreren.hexcastingadditions.common.net.FromServerNBT;
import net.telreren.hexcastingadditions.common.net.PacketHandler;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Forge event handlers of the server.
 */
public class ModForgeEvents {

    /**
     * When a player opens a container block, its contents are sent to that player's client.
     */
    @SubscribeEvent
    public static void onContainerOpen(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(event.getLevel().m_7702_(event.getPos()) instanceof BaseContainerBlockEntity container)) return;
        PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new FromServerNBT(FromServerNBT.serializeBlockEntity(container)));
    }
}
