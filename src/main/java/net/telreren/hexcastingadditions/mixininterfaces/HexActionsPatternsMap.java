/*
 * Exposes a map from iotas to pattern iotas for lookup.
 */
package net.telreren.hexcastingadditions.mixininterfaces;

import at.petrak.hexcasting.api.casting.iota.Iota;
import at.petrak.hexcasting.api.casting.iota.PatternIota;

import java.util.Map;

public interface HexActionsPatternsMap {
  Map<Iota, PatternIota> getMap();
  /**
   * Delegates to Map.get on getMap's result, so missing keys yield null.
   */
  default PatternIota get(Iota key) {
    return this.getMap().get(key);
  }
}
