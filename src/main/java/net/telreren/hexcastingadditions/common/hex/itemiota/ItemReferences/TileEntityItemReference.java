/*
 * Points at one slot of a container block entity and records the slot index, block position and
 * dimension so that the slot can be found again from a tag. Both constructors take the dimension
 * from the block entity's level and use a default level key when it has no level. Writing places
 * the stack into the container slot and returns a new reference named after that stack. Reading
 * resolves the level by dimension, then the block entity at the stored position, and falls back to
 * a static reference when either step finds no container.
 */
package net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences;

import net.telreren.hexcastingadditions.common.hex.itemiota.Location;
import net.telreren.hexcastingadditions.common.hex.utils.Utils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TileEntityItemReference extends ItemReference {
    public final BaseContainerBlockEntity tileEntity;
    public final int slotID;

    public TileEntityItemReference(ItemStack itemStack, @NotNull BaseContainerBlockEntity tileEntity, int slotID) {
        super(itemStack, itemStack.m_41611_().getString(), Location.TileEntity);
        this.tileEntity = tileEntity;
        this.slotID = slotID;
        // Used when the block entity has no level; this key's location becomes the stored
        // dimension string.
        ResourceKey<Level> dimensionKey = ServerLevel.f_46428_;
        if (tileEntity.m_58904_() != null) {
            dimensionKey = tileEntity.m_58904_().m_46472_();
        }

        this.setDimension(dimensionKey.m_135782_().toString());
    }

    /**
     * Keeps the given item name rather than the stack's display name, so checkSameName compares
     * against a name captured earlier.
     */
    public TileEntityItemReference(ItemStack itemStack, String itemName, @NotNull BaseContainerBlockEntity tileEntity, int slotID) {
        super(itemStack, itemName, Location.TileEntity);
        this.tileEntity = tileEntity;
        this.slotID = slotID;
        ResourceKey<Level> dimensionKey = ServerLevel.f_46428_;
        if (tileEntity.m_58904_() != null) {
            dimensionKey = tileEntity.m_58904_().m_46472_();
        }

        this.setDimension(dimensionKey.m_135782_().toString());
    }

    @Override
    public ItemReference SetItemStackOverride(@NotNull ItemStack item) {
        tileEntity.m_6836_(slotID, item);
        return new TileEntityItemReference(item, tileEntity, slotID);
    }

    @Override
    public CompoundTag serialize() {
        CompoundTag ct = defaultTags();
        ct.m_128405_("slot", slotID);
        int[] blockpos = getPosHelper();
        // Stored as x, y, z in that order; deserialize reads indexes 0 to 2 back in the same
        // order.
        ct.m_128385_("blockpos", blockpos);
        return ct;
    }

    @NotNull
    private int[] getPosHelper() {
        int x = tileEntity.m_58899_().m_123341_();
        int y = tileEntity.m_58899_().m_123342_();
        int z = tileEntity.m_58899_().m_123343_();
        return new int[]{x, y, z};
    }

    @Override
    public Vec3 getPos() {
        return tileEntity.m_58899_().m_252807_();
    }

    @Nullable
    public static ItemReference deserialize(CompoundTag tag) {
        int slot = tag.m_128451_("slot");
        String itemName = tag.m_128461_("itemName");
        String dimension = tag.m_128461_("dimension");
        int[] blockpos = tag.m_128465_("blockpos");
        // An empty dimension falls back to the location of a default level-stem key.
        if (dimension.isEmpty()) dimension = LevelStem.f_63971_.m_135782_().toString();
        ResourceKey<Level> levelKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dimension));
        ServerLevel level = null;
        if (ServerLifecycleHooks.getCurrentServer() != null)
            level = ServerLifecycleHooks.getCurrentServer().m_129880_(levelKey);
        // With no server or no level for that key, only the stored item id survives, as a static
        // reference.
        if (level == null) return new StaticItemReference(getItem(tag).m_41720_());
        BlockEntity blockEntity = level.m_7702_(new BlockPos(blockpos[0], blockpos[1], blockpos[2]));
        // A block entity the level lookup does not find is retried through Utils.getBlockEntity
        // with the raw position array.
        if (blockEntity == null)
            blockEntity = Utils.getBlockEntity(blockpos);
        ItemStack itemStack = null;
        if (blockEntity instanceof BaseContainerBlockEntity container)
            itemStack = container.m_8020_(slot);
        // A block entity that is not a container leaves the stack null, so the stored id is used
        // and the result is static.
        if (itemStack == null) itemStack = getItem(tag);
        if (blockEntity instanceof BaseContainerBlockEntity container)
            return new TileEntityItemReference(itemStack, itemName, container, slot);
        return new StaticItemReference(itemStack.m_41720_());
    }
}
