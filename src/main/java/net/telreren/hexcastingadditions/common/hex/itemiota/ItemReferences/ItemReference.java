/*
 * Base for references to an item stack held somewhere, each subclass tying the stack to a location
 * kind, a position and a way to write a new stack back. defaultTags writes the common fields, and
 * subclasses add their own keys to it. deserializeUnknown reads the location key and dispatches to
 * the matching subclass reader. Writes go through setItemStack, which flags this object as broken
 * before delegating, and the subclass returns a new reference for the updated stack.
 */
package net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences;

import net.telreren.hexcastingadditions.HexCastingAdditions;
import net.telreren.hexcastingadditions.common.hex.itemiota.Location;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A reference to an item stack at some location, updates should occur through setItemStack()
 */
public abstract class ItemReference {
    private final ItemStack itemStack;
    private final String itemName;
    private final Location location;

    /**
     * Stays overworld unless a subclass calls setDimension; defaultTags writes whatever value is
     * here.
     */
    private String dimension = "overworld";
    private boolean broken = false;

    public ItemReference(ItemStack itemStack, String itemName, Location location) {
        this.itemStack = itemStack;
        this.itemName = itemName;
        this.location = location;
    }

    public ItemStack getItemStack() {
        // A null stack is reported as the empty stack, so callers never get null from this getter.
        return itemStack != null ? itemStack : ItemStack.f_41583_;
    }

    public abstract Vec3 getPos();

    protected abstract ItemReference SetItemStackOverride(@NotNull ItemStack item);

    //marks this reference as broken and returns the updated reference
    public final ItemReference setItemStack(@NotNull ItemStack item) {
        broken = true;
        return SetItemStackOverride(item);
    }

    public long addComplexity() {
        return 0;
    }

    public boolean checkSameName() {
        // Compares the name captured at construction with the stack's current display name, so a
        // renamed stack makes this false.
        return itemName.equals(itemStack.m_41611_().getString());
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getItemName() {
        return itemName;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * returns that an item can't be set with it's item reference by normal or even non-normal means
     */
    public boolean badItemReference() {
        return false;
    }

    public abstract CompoundTag serialize();


    public CompoundTag defaultTags() {
        CompoundTag ct = new CompoundTag();
        ct.m_128359_("location", getLocation().name());
        ct.m_128359_("itemName", getItemName());
        ct.m_128359_("dimension", getDimension());
        ResourceLocation resourceLocation = ForgeRegistries.ITEMS.getKey(getItemStack().m_41720_());
        // An item with no registry key is stored as minecraft:air, so reading it back gives an
        // empty stack.
        ct.m_128359_("id", resourceLocation == null ? "minecraft:air" : resourceLocation.toString());
        return ct;

    }

    @NotNull
    protected static ItemStack getItem(CompoundTag tag) {
        // A missing id counts as air, a null registry lookup gives the empty stack, and a found
        // item gives a fresh stack of count one.
        String id = (tag.m_128461_("id").isEmpty() ? "minecraft:air" : tag.m_128461_("id"));
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        return item == null ? ItemStack.f_41583_ : new ItemStack(item, 1);
    }

    @Nullable
    public static ItemReference deserializeUnknown(CompoundTag tag) {
        Location l = Location.Empty;
        if (tag.m_128441_("location")) {
            // Enum valueOf throws IllegalArgumentException for a name that is not a Location
            // constant, so a bad location string fails here instead of giving an empty reference.
            l = Location.valueOf(tag.m_128461_("location"));
        }
        ItemReference item = null;
        switch (l) {
            case Inventory -> item = InventoryItemReference.deserialize(tag);
            case OffHand -> item = OffHandItemReference.deserialize(tag);
            case Entity -> item = EntityItemReference.deserialize(tag);
            case TileEntity -> item = TileEntityItemReference.deserialize(tag);
            case Empty -> item = Empty();
            case Cosmetic ->
                    item = ifExistsCosmetic(tag, CosmeticArmorItemReference::deserialize);
            case Static -> item = StaticItemReference.deserialize(tag);
            case ArmorSlot -> item = ArmorItemReference.deserialize(tag);
            case Other -> item = Other(l, tag);
        }
        // May be null, because the inventory and off-hand readers return null for a tag without a
        // player name.
        return item;
    }

    private static ItemReference ifExistsCosmetic(CompoundTag tag, SupplierConsumerItemRef deserialize) {
        // Cosmetic references are read only while this flag is set; otherwise they come back
        // empty.
        if (HexCastingAdditions.CosmeticArmorExists.get()) return deserialize.accept(tag);
        else return Empty();
    }

    public boolean isBroken() {
        return broken;
    }

    public static ItemReference Empty() {
        return new EmptyItemReference();
    }

    //Fallback for other locations; currently always yields an empty reference.
    public static ItemReference Other(Location l, CompoundTag tag) {
        return Empty();
    }

    /**
     * Matches the shape of a static deserialize method, so a method reference can be passed to
     * ifExistsCosmetic.
     */
    private interface SupplierConsumerItemRef {
        ItemReference accept(CompoundTag tag);
    }
}
