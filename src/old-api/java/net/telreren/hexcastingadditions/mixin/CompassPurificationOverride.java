/*
 * Replaces Compass Purification's execute from its first instruction, so the original body never
 * runs. The result is the target entity's position, and an optional range check is driven by the
 * config.
 */
package net.telreren.hexcastingadditions.mixin;

import at.petrak.hexcasting.api.spell.OperatorUtils;
import at.petrak.hexcasting.api.spell.SpellDatum;
import at.petrak.hexcasting.api.spell.casting.CastingContext;
import at.petrak.hexcasting.api.spell.mishaps.MishapInvalidIota;
import at.petrak.hexcasting.common.casting.operators.OpEntityPos;

import java.util.List;

import net.telreren.hexcastingadditions.Config;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * A mixin class that overrides the default behaviours of Compass Purification
 */
@Mixin(OpEntityPos.class)
public class CompassPurificationOverride {
    /**
     * Makes the range check of Compass Purification depend on the config
     */
    @Inject(at = @At("HEAD"), remap = false, method = "execute", cancellable = true)
    public void injectExecute(List<? extends SpellDatum<?>> args, CastingContext ctx, CallbackInfoReturnable<List<SpellDatum<?>>> callbackInfo) throws MishapInvalidIota {
        // Cancelling at HEAD skips the original method; setReturnValue below supplies the result
        // instead.
        callbackInfo.cancel();
        args.forEach(datum -> System.out.println(datum.display().getString()));
        // The target is the last argument. Anything other than an entity throws a mishap that
        // reports index 0.
        var target = args.get(args.size() - 1);
        var targetobj = target.getPayload();

        Vec3 position;
        if (!(targetobj instanceof Entity)) {
            throw MishapInvalidIota.ofClass(target, 0, Entity.class);
        } else if (Config.LimitedCompass.get()) {
            ctx.assertEntityInRange((Entity)targetobj);
        }

        position = ((Entity)targetobj).m_20182_();
        // A player's position comes from a different accessor than other entities use.
        if (targetobj instanceof Player) {
            position = ((Player)targetobj).m_146892_();
        }

        callbackInfo.setReturnValue(OperatorUtils.getAsSpellResult(position));
    }
}
