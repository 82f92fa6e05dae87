// Stand-in for Minecraft 1.20.1 (not the real game): a signed book.
package net.minecraft.world.item;

public class WrittenBookItem extends Item {
    public WrittenBookItem(Properties properties) {
        super(properties);
    }
}
