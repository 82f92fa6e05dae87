// Stand-in for Minecraft 1.20.1 (not the real game): an item stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, level);
        teleportTo(x, y, z);
        this.item = item;
    }

    /** getItem */
    public ItemStack m_32055_() { return item; }

    public ItemStack getItem() { return item; }

    /** setItem */
    public void m_32045_(ItemStack item) { this.item = item; }

    @Override
    public Component getName() { return item.m_41611_(); }
}
