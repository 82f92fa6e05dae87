// Stand-in for Hex Casting 0.11 (not the real mod): an item with several looks.
package at.petrak.hexcasting.api.item;

public interface VariantItem {
    int numVariants();
}
