// Stand-in for Minecraft 1.20.1 with Forge's capabilities (not the real game): an entity in a level.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity implements ICapabilityProvider {
    private final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Map<ResourceLocation, ICapabilityProvider> capabilities = Map.of();
    private boolean capabilitiesValid = true;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // As Forge does, the capabilities are gathered from AttachCapabilitiesEvent when the entity is made.
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = new LinkedHashMap<>(event.getCapabilities());
    }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    /** level */
    public Level m_9236_() { return level; }

    /** getUUID */
    public UUID m_20148_() { return uuid; }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    /** getName */
    public Component m_7755_() { return getName(); }

    /**
     * The name is the type's registry id as plain text; the game gives a custom name if set, else
     * the type's translated description.
     */
    public Component getName() { return Component.literal(String.valueOf(net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(type))); }

    /** position */
    public Vec3 m_20182_() { return position; }

    public Vec3 position() { return position; }

    /**
     * Always 0 here; the game takes it from the entity's size and pose.
     */
    public double getEyeHeight() { return 0; }

    public Vec3 getEyePosition() { return position.add(new Vec3(0, getEyeHeight(), 0)); }

    public void teleportTo(double x, double y, double z) { position = new Vec3(x, y, z); }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!capabilitiesValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() { capabilitiesValid = false; }

    public void reviveCaps() { capabilitiesValid = true; }

    /** The saved form of the entity: its UUID, position and serializable capabilities ("ForgeCaps"). */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.m_128359_("UUID", uuid.toString());
        // Position is cast to ints, dropping fractions, and the UUID is a string; the game stores
        // Pos as a list of three doubles and UUID as an int array.
        tag.m_128365_("Pos", new net.minecraft.nbt.IntArrayTag(new int[]{(int) position.x, (int) position.y, (int) position.z}));
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> s) caps.m_128365_(id.toString(), s.serializeNBT());
        });
        tag.m_128365_("ForgeCaps", caps);
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void load(CompoundTag tag) {
        uuid = UUID.fromString(tag.m_128461_("UUID"));
        int[] pos = tag.m_128465_("Pos");
        teleportTo(pos[0], pos[1], pos[2]);
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        capabilities.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> s && caps.m_128441_(id.toString()))
                ((INBTSerializable<Tag>) s).deserializeNBT(caps.get(id.toString()));
        });
    }
}
