package net.telreren.hexcastingadditions.common.hex.actions;

import at.petrak.hexcasting.api.spell.Operator;
import at.petrak.hexcasting.api.spell.math.HexPattern;

/**
 * A simple class representing a spells pattern and operator
 */
public class SpellEntry {
    /**
     * The spells pattern
     */
    public final HexPattern pattern;
    /**
     * The spells operator
     */
    public final Operator operator;
    public SpellEntry(HexPattern pattern, Operator operator) {
        this.pattern = pattern;
        this.operator = operator;
    }
}
