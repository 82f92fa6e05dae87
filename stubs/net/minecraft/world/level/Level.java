// Stand-in for Minecraft 1.20.1 (not the real game): a dimension with block entities and entities.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;

public class Level {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    /** NETHER */
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final Map<UUID, Entity> entities = new LinkedHashMap<>();

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() { return dimension; }

    /** getBlockEntity */
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.m_58899_(), blockEntity);
    }

    public boolean addFreshEntity(Entity entity) {
        // Always returns true and replaces any entity held under the same UUID, where the game's
        // server level refuses a duplicate UUID and returns false.
        entities.put(entity.getUUID(), entity);
        return true;
    }
}
