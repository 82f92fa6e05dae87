/*
 * A Hex Casting iota that carries an ItemReference as its payload and exposes the referenced
 * stack. TYPE turns saved tags back into iotas through ItemReference.deserializeUnknown and
 * renders them for display. serialize writes the payload back out, swapping broken references for
 * an empty one. Truthiness and tolerance both work from the stack returned by getItemStack.
 */
package net.telreren.hexcastingadditions.common.hex.itemiota;

import at.petrak.hexcasting.api.casting.iota.GarbageIota;
import at.petrak.hexcasting.api.casting.iota.Iota;
import at.petrak.hexcasting.api.casting.iota.IotaType;

import com.samsthenerd.inline.api.data.ItemInlineData;

import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.EncryptedItemInventoryReference;
import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.ItemReference;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ItemIota extends Iota {
    /**
     * display uses this shared instance to render encrypted inventory references without showing
     * their item.
     */
    public static final GarbageIota garbage = new GarbageIota();
    public static IotaType<ItemIota> TYPE = new IotaType<>() {

        @Override
        public ItemIota deserialize(Tag tag, ServerLevel serverLevel) throws IllegalArgumentException {
            // Compound tags are parsed, and a reference that fails to parse or fails checkSameName
            // yields null instead of an iota. Any non-compound tag becomes an iota around an empty
            // reference.
            if (tag instanceof CompoundTag compoundTag) {
                ItemReference r = ItemReference.deserializeUnknown(compoundTag);
                if (r == null) return null;
                if(!r.checkSameName()) return null;
                return new ItemIota(r);
            }else{
                return new ItemIota(ItemReference.Empty());
            }
        }

        public Component display(Tag tag) {
            ItemReference reference = ItemReference.deserializeUnknown((CompoundTag) tag);
            // Encrypted inventory references render as garbage so their item stays hidden, and
            // unparseable tags fall back to an empty reference.
            if(reference instanceof EncryptedItemInventoryReference){
                return ItemIota.garbage.display();
            }else if(reference == null){
                reference = ItemReference.Empty();
            }
            return getItemInlineDebug(reference.getItemStack());
        }

        public int color() {
            return 0x55ff55;
        }
    };

    public ItemIota(@NotNull ItemReference payload) {
        super(TYPE, payload);
    }

    @NotNull
    public ItemStack getItemStack(){
        // A payload that is not an ItemReference yields ItemStack.f_41583_ rather than failing.
        if(this.payload instanceof ItemReference){
            return ((ItemReference) this.payload).getItemStack();
        }else{
            return ItemStack.f_41583_;
        }
    }

    @Nullable
    public ItemReference itemReference(){
        if(this.payload instanceof ItemReference){
            return (ItemReference) this.payload;
        }else{
            return null;
        }
    }

    public boolean isTruthy() {
        return !getItemStack().m_41619_();
    }

    /**
     * Two item iotas tolerate each other when the m_41720_ results of their stacks are equal, and
     * nothing else about the stacks is compared.
     */
    protected boolean toleratesOther(Iota iota) {
        if(!(iota instanceof ItemIota)) return false;
        Item item1 = ((ItemIota) iota).getItemStack().m_41720_();
        Item item2 = this.getItemStack().m_41720_();
        return item1.equals(item2);
    }

    @NotNull
    public Tag serialize() {
        ItemReference item = ItemReference.Empty();
        if(this.payload instanceof ItemReference){
            item = (ItemReference) this.payload;
        }
        // A reference reporting isBroken is written as an empty reference instead of with its own
        // tags.
        if(item.isBroken()){
            item = ItemReference.Empty();
        }
        return item.serialize();
    }

    /**
     * Returns the item's name in italic green, followed by an inline rendering of the item.
     * @param itemStack the item stack to stringify.
     * @return the styled name followed by the inline item.
     */
    public static Component getItemInlineDebug(@NotNull ItemStack itemStack) {
        MutableComponent baseName = itemStack.m_41611_().m_6881_();
        Component inlineItem = ItemInlineData.make(itemStack);
        return baseName
                .m_130940_(ChatFormatting.ITALIC)
                .m_130940_(ChatFormatting.GREEN)
                .m_7220_(Component.m_237113_(": "))
                .m_7220_(inlineItem);
    }
}
