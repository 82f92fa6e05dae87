// Stand-in for Cosmetic Armor Reworked (not the real mod): the cosmetic slots as a container.
package lain.mods.cos.impl.inventory;

import lain.mods.cos.api.inventory.CAStacksBase;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class InventoryCosArmor extends CAStacksBase implements Container {
    @Override
    public int getContainerSize() { return stacks.size(); }

    @Override
    public ItemStack getItem(int slot) { return stacks.get(slot); }

    @Override
    public void setItem(int slot, ItemStack stack) { setStackInSlot(slot, stack); }
}
