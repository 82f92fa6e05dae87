// Stand-in for Cosmetic Armor Reworked (not the real mod): its shared objects.
package lain.mods.cos.impl;

public class ModObjects {
    public static final InventoryManager invMan = new InventoryManager();
}
