package net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences;

import net.telreren.hexcastingadditions.common.hex.itemiota.Location;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

public class StaticItemReference extends ItemReference {

    private final Item item;

    public StaticItemReference(@NotNull Item item) {
        // The stored name is the registry id string, not a display name. An unregistered item is
        // named "minecraft:air".
        super(item.m_7968_().m_41777_(), ForgeRegistries.ITEMS.getKey(item) != null ? ForgeRegistries.ITEMS.getKey(item).toString() : "minecraft:air", Location.Static);
        this.item = item;
    }

    @Override
    public Vec3 getPos() {
        return new Vec3(0, 0, 0);
    }

    @Override
    public ItemStack getItemStack() {
        // A fresh single-item stack is returned on each call, so changes to it never reach this
        // reference.
        return new ItemStack(item);
    }

    @Override
    public boolean checkSameName() {
        // The stored name is the item's id, not its display name, so the name check can't apply.
        return true;
    }

    @Override
    public boolean badItemReference() {
        // True, because a static reference is backed by no slot that could be written.
        return true;
    }

    //a static reference is never changed in place; setting yields a new static reference to the given item.
    @Override
    protected ItemReference SetItemStackOverride(@NotNull ItemStack item) {
        return new StaticItemReference(item.m_41720_());
    }

    @Override
    public CompoundTag serialize() {
        return defaultTags();
    }

    public static ItemReference deserialize(CompoundTag tag) {
        ResourceLocation id = new ResourceLocation(tag.m_128461_("id"));
        // An id not in the registry gives an empty reference instead of a static air reference.
        return ForgeRegistries.ITEMS.containsKey(id) ? new StaticItemReference(ForgeRegistries.ITEMS.getValue(id).m_5456_()) : Empty();
    }
}
