// Stand-in for Forge 1.20.1 (not the real loader): the side the game runs as.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
