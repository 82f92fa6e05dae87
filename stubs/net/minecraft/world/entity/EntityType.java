// Stand-in for Minecraft 1.20.1 (not the real game): the kind of an entity, registered by id.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Entity> PLAYER = register("player");
    public static final EntityType<Entity> ITEM = register("item");

    private static <T extends Entity> EntityType<T> register(String id) {
        EntityType<T> type = new EntityType<>();
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), type);
        return type;
    }
}
