/*
 * References a dropped ItemEntity in the world, saving its UUID and dimension so it can be found
 * again. deserialize looks the UUID up in the named server level, using LevelStem.f_63971_'s
 * location when no dimension was saved. When no server or level is available, it falls back to a
 * StaticItemReference of the saved item. Writing a stack updates the entity in place and returns a
 * new reference built from it.
 */
package net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences;

import java.util.UUID;

import net.telreren.hexcastingadditions.common.hex.itemiota.Location;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EntityItemReference extends ItemReference{

    public final ItemEntity itemEntity;

    public EntityItemReference(ItemStack itemStack, String itemName, ItemEntity itemEntity) {
        super(itemStack, itemName, Location.Entity);
        this.itemEntity = itemEntity;
        // The entity's own dimension is saved, so deserialize looks it up in the right level.
        this.setDimension(itemEntity.m_9236_().m_46472_().m_135782_().toString());
    }

    @Override
    public Vec3 getPos() {
        return this.itemEntity.m_20182_();
    }

    @Override
    protected ItemReference SetItemStackOverride(@NotNull ItemStack item) {
        itemEntity.m_32045_(item);
        // The new reference takes its itemName from the stack's m_41611_ string rather than
        // keeping the old name.
        return new EntityItemReference(item, item.m_41611_().getString(), itemEntity);
    }


    @Override
    public CompoundTag serialize() {
        CompoundTag ct = defaultTags();
        ct.m_128359_("entityUUID", this.itemEntity.m_20148_().toString());
        return ct;
    }

    @Nullable
    public static ItemReference deserialize(CompoundTag tag){
        String itemName = tag.m_128461_("itemName");
        String dimension = tag.m_128461_("dimension");
        tag.m_128461_("id");
        String entityUUID = tag.m_128461_("entityUUID");
        // A tag without an entity UUID gives an empty reference rather than null.
        if (entityUUID.isEmpty()) return ItemReference.Empty();
        if(dimension.isEmpty()) dimension = LevelStem.f_63971_.m_135782_().toString();
        ResourceKey<Level> levelKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dimension));

        ServerLevel level = null;
        if(ServerLifecycleHooks.getCurrentServer() != null) {
            level = ServerLifecycleHooks.getCurrentServer().m_129880_(levelKey);
        }

        if(level == null){
            return new StaticItemReference(getItem(tag).m_41720_());
        }

        // Null is returned when the UUID matches no entity in that level or matches one that is
        // not an ItemEntity. Otherwise the reference wraps the entity's current stack.
        Entity entity = level.m_8791_(UUID.fromString(entityUUID));
        if (entity instanceof ItemEntity itemEntity) return new EntityItemReference(itemEntity.m_32055_(), itemName, itemEntity);
        return null;
    }

}
