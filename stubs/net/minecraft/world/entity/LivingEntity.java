// Stand-in for Minecraft 1.20.1 (not the real game): an entity that lives and holds items.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public ItemStack getMainHandItem() { return ItemStack.f_41583_; }

    /** getOffhandItem */
    public ItemStack m_21206_() { return getOffhandItem(); }

    public ItemStack getOffhandItem() { return ItemStack.f_41583_; }
}
