/*
 * On the client, each ContainerScreenEvent scans the stacks taken from the open container screen
 * for iota holders whose data marks an Inventory location. Their key strings are collected into a
 * CompoundTag that maps each player string to a list of string tags, one entry per matching stack.
 */
package net.telreren.hexcastingadditions.common.events;

import at.petrak.hexcasting.api.item.IotaHolderItem;

import net.telreren.hexcastingadditions.common.hex.itemiota.Location;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hexcastingadditions", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientModForgeEvents {

    @SubscribeEvent
    public static void InventoryOpen(ContainerScreenEvent event){
        AbstractContainerScreen<?> containerScreen = event.getContainerScreen();
        CompoundTag toSend = new CompoundTag();

        for(ItemStack itemStack : containerScreen.m_6262_().m_38927_()){
            // Stacks whose m_41720_ result is not an IotaHolderItem are skipped, and the pattern
            // variable gives access to readIotaTag.
            if(!(itemStack.m_41720_() instanceof IotaHolderItem holderItem)) continue;

            CompoundTag hexcastingTag = holderItem.readIotaTag(itemStack);
            // readIotaTag may yield null or an empty tag, and either means there is no iota to
            // inspect.
            if(hexcastingTag == null || hexcastingTag.m_128456_()) continue;

            if(!hexcastingTag.m_128441_("hexcasting:data")) continue;
            hexcastingTag = hexcastingTag.m_128469_("hexcasting:data");

            if(!hexcastingTag.m_128441_("location")) continue;
            // Only entries whose location equals Location.Inventory.name(), for example
            // "Inventory", are kept, so ArmorSlot or Entity references are ignored.
            if(!hexcastingTag.m_128461_("location").equals(Location.Inventory.name())) continue;

            if(!hexcastingTag.m_128441_("key")) continue;
            if(!hexcastingTag.m_128441_("player")) continue;
            String key = hexcastingTag.m_128461_("key");
            String player = hexcastingTag.m_128461_("player");

            // A player's list is created the first time that player is seen, so later stacks for
            // the same player append to that one list, duplicates included.
            if(!toSend.m_128441_(player)){
                toSend.m_128365_(player, new ListTag());
            }

            // 8 is the NBT id of string tags
            ListTag listTag = toSend.m_128437_(player, 8);
            listTag.add(StringTag.m_129297_(key));

        }

    }

}
