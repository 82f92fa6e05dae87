package net.telreren.hexcastingadditions.common.hex.itemiota;

/**
 * Describes the general area where an item has been found.
 */
public enum Location {
    /**
     * This constant's name is compared as a string against stored iota data.
     */
    Inventory,
    OffHand,
    Entity,
    TileEntity,
    Cosmetic,
    Other,
    Empty,
    Static,
    ArmorSlot
}
