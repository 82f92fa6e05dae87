/*
 * An empty abstract base, bounded to ItemReference subtypes, that declares no members.
 */
package net.telreren.hexcastingadditions.common.hex.itemiota;

import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.ItemReference;

public abstract class ItemReferenceFactory<T extends ItemReference> {
}
