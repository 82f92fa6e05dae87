// Stand-in for Minecraft 1.20.1 (not the real game): a player on the server, who keeps the chat sent to them.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<Component> chat = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    /** sendSystemMessage */
    public void m_213846_(Component message) { chat.add(message); }
}
