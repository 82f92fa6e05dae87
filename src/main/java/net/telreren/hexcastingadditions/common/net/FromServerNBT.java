/*
 * Carries a block entity's container contents from server to client as one compound tag. On the
 * server side, serializeBlockEntity packs the position, slot count and each slot's stack under
 * numeric keys. encode writes that tag to the buffer, and the buffer constructor reads it back. On
 * the client side, handle rebuilds the stack array and stores it in ClientBlockEntities, keyed by
 * position.
 */
package net.telreren.hexcastingadditions.common.net;

import java.util.Arrays;
import java.util.function.Supplier;

import net.telreren.hexcastingadditions.client.ClientBlockEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class FromServerNBT {

    public final CompoundTag packet;

    public FromServerNBT(CompoundTag tag)
    {
        this.packet = tag;
    }

    public FromServerNBT(FriendlyByteBuf friendlyByteBuf)
    {
        this.packet = friendlyByteBuf.m_130260_();
    }

    public void encode(FriendlyByteBuf friendlyByteBuf)
    {
        friendlyByteBuf.m_130079_(packet);
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier)
    {
            CompoundTag slots = this.packet.m_128469_("slots");
            int containerSize = this.packet.m_128451_("containersize");
            // The array is sized from the sent slot count and filled with the default stack first,
            // so any slot missing from the tag still holds a stack rather than null.
            ItemStack[] itemStacks = new ItemStack[containerSize];
            Arrays.fill(itemStacks, ItemStack.f_41583_);
            for(String key : slots.m_128431_())
            {
                // Only keys that parse as integers are treated as slot indices. For example, "2"
                // fills index 2, and "slot" is skipped.
                if(!parsableInt(key)){continue;}
                int slot = Integer.parseInt(key);
                itemStacks[slot] = ItemStack.m_41712_(slots.m_128469_(key));
            }
            // The x, y and z values written by serializeBlockEntity form the map key, so a later
            // packet for the same position replaces the earlier array.
            ClientBlockEntities.vec3Simple vec3Simple = new ClientBlockEntities.vec3Simple(this.packet.m_128451_("x"), this.packet.m_128451_("y"), this.packet.m_128451_("z"));
            ClientBlockEntities.BlockEntitiesSavedToClient.put(vec3Simple, itemStacks);
    }

    /**
     * Returns true when Integer.parseInt accepts the string, for example "12" or "-1", and returns
     * false for text such as "abc".
     */
    public static boolean parsableInt(String str){
        try{
            Integer.parseInt(str);
            return true;
        }catch(Exception ex) {

        }
        return false;
    }

    public static CompoundTag serializeBlockEntity(BaseContainerBlockEntity blockEntity)
    {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("x", blockEntity.m_58899_().m_123341_());
        tag.m_128405_("y", blockEntity.m_58899_().m_123342_());
        tag.m_128405_("z", blockEntity.m_58899_().m_123343_());
        tag.m_128405_("containersize", blockEntity.m_6643_());
        CompoundTag slots = new CompoundTag();
        // Keys are the decimal slot indices, so a container of size 3 yields "0", "1" and "2",
        // which are the forms handle parses back.
        for(int i = 0; i<blockEntity.m_6643_(); i++){
            slots.m_128365_(String.valueOf(i), blockEntity.m_8020_(i).serializeNBT());
        }
        tag.m_128365_("slots", slots);
        return tag;
    }
}
