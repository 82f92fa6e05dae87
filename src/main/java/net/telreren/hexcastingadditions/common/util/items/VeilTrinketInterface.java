/*
 * Declares no members; VeilTrinket implements it.
 */
package net.telreren.hexcastingadditions.common.util.items;

public interface VeilTrinketInterface {
}
