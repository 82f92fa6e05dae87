/*
 * Injects at the start of OpTeleport.execute. When Config.teleportSplat is off, it cancels the
 * original and returns the SpellAction.Result that UtilsKotKt.teleportExecute builds from the same
 * args and environment plus the target's argc. The check runs the opposite way from the compass
 * override: here an enabled option keeps the original behaviour.
 */
package net.telreren.hexcastingadditions.mixin;

import at.petrak.hexcasting.api.casting.castables.SpellAction;
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment;
import at.petrak.hexcasting.api.casting.iota.Iota;
import at.petrak.hexcasting.common.casting.actions.spells.great.OpTeleport;

import java.util.List;

import net.telreren.hexcastingadditions.Config;
import net.telreren.hexcastingadditions.common.hex.utils.UtilsKotKt;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = OpTeleport.class)
public class TeleportOverrides {
    /**
     * argc is read from the target class's static field rather than kept as a separate copy here.
     */
    @Shadow
    @Final
    private static int argc;

    @Inject(at = @At("HEAD"), method = "execute", cancellable = true, remap = false)
    public void SpellOverride(List<? extends Iota> args, CastingEnvironment env, CallbackInfoReturnable<SpellAction.Result> cir) {

        if (Config.teleportSplat) return;
        cir.cancel();
        cir.setReturnValue(UtilsKotKt.teleportExecute(args,env, argc));
    }

}
