/*
 * An empty marker interface that declares no methods; VeilTrinket implements it.
 */
package net.telreren.hexcastingadditions.common.util;

public interface VeilTrinketInterface
{

}
