// Stand-in for Minecraft 1.20.1 (not the real game): a book and quill.
package net.minecraft.world.item;

public class WritableBookItem extends Item {
    public WritableBookItem(Properties properties) {
        super(properties);
    }
}
