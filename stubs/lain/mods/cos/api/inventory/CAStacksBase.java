// Stand-in for Cosmetic Armor Reworked (not the real mod): a player's four cosmetic armor slots.
package lain.mods.cos.api.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class CAStacksBase {
    protected final NonNullList<ItemStack> stacks = NonNullList.m_122780_(4, ItemStack.f_41583_);

    public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); }
}
