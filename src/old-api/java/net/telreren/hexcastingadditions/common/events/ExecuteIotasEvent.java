package net.telreren.hexcastingadditions.common.events;

import at.petrak.hexcasting.api.spell.SpellDatum;
import at.petrak.hexcasting.api.spell.casting.CastingContext;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

/**
 * A custom event describing iotas being executed by a player on the server
 */
public class ExecuteIotasEvent extends Event {
    /**
     * The player casting
     */
    public final ServerPlayer player;
    /**
     * The players casting context
     */
    public final CastingContext context;
    /**
     * The list of iotas that are being cast
     */
    public final List<SpellDatum<?>> iotas;
    /**
     * The players stack
     */
    public final List<SpellDatum<?>> stack;

    public ExecuteIotasEvent(ServerPlayer player, CastingContext context, List<SpellDatum<?>> iotas, List<SpellDatum<?>> stack) {
        this.player = player;
        this.context = context;
        this.iotas = iotas;
        this.stack = stack;
    }
}
