package net.telreren.hexcastingadditions.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

/**
 * The contents of containers that the server sent to this client, by block position.
 */
public class ClientBlockEntities {
    public record vec3Simple(int x, int y, int z) {
    }

    public static final Map<vec3Simple, ItemStack[]> BlockEntitiesSavedToClient = new HashMap<>();
}
