/*
 * Declares BlockItemReference as an empty class with no members.
 */
package net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences;

public class BlockItemReference {
}
