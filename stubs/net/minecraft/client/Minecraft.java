// Stand-in for Minecraft 1.20.1 (not the real game): the client, with its own player and level.
package net.minecraft.client;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** player */
    public Player f_91074_;
    /** level */
    public Level f_91073_;
    private final ItemColors itemColors = new ItemColors();

    /** getInstance */
    public static Minecraft m_91087_() { return INSTANCE; }

    public ItemColors getItemColors() { return itemColors; }
}
