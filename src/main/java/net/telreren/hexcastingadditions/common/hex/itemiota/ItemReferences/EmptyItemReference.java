/*
 * A StaticItemReference over the item of ItemStack.f_41583_ that discards any stack written to it
 * and returns Empty() instead.
 */
package net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class EmptyItemReference extends StaticItemReference{

    public EmptyItemReference() {
        super(ItemStack.f_41583_.m_41720_());
    }

    @Override
    protected ItemReference SetItemStackOverride(@NotNull ItemStack item) {
        return Empty();
    }
}
