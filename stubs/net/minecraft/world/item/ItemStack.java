// Stand-in for Minecraft 1.20.1 (not the real game): a count of one item, with a tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }

    /** isEmpty */
    public boolean m_41619_() { return isEmpty(); }

    /** getItem */
    public Item m_41720_() { return isEmpty() ? Items.AIR : item; }

    public Item getItem() { return m_41720_(); }

    /** is */
    public boolean m_150930_(Item other) { return m_41720_() == other; }

    public boolean is(Item other) { return m_150930_(other); }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public int getMaxStackSize() { return m_41720_().getMaxStackSize(); }

    public CompoundTag getTag() { return tag; }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** copy */
    public ItemStack m_41777_() {
        if (isEmpty()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.copy();
        return copy;
    }

    public ItemStack copy() { return m_41777_(); }

    /** getHoverName */
    public Component m_41611_() { return m_41720_().getName(this); }

    /** the hover name in square brackets, as Minecraft shows it */
    public Component getDisplayName() { return Component.literal("[").m_7220_(m_41611_()).m_130946_("]"); }

    public CompoundTag serializeNBT() {
        CompoundTag out = new CompoundTag();
        out.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        // Count is written as an int here, where the game's save writes it as a single byte.
        out.m_128405_("Count", getCount());
        if (tag != null) out.m_128365_("tag", tag.copy());
        return out;
    }

    /** of: an unknown id gives the empty stack */
    public static ItemStack m_41712_(CompoundTag saved) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(saved.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, saved.m_128451_("Count"));
        if (saved.m_128441_("tag")) stack.tag = saved.m_128469_("tag").copy();
        return stack;
    }

    @Override
    public String toString() {
        // Unlike the game's toString, which gives only the count and item, this also appends the
        // tag.
        return getCount() + " " + ForgeRegistries.ITEMS.getKey(m_41720_()) + (tag == null ? "" : " " + tag);
    }
}
