/*
 * Injects at the start of OpEntityPos.execute. When Config.compass is on, it cancels the original
 * body and returns UtilsKotKt.executeCompass, given the same args and environment plus the
 * target's feet flag. With the option off, the original runs unchanged.
 */
package net.telreren.hexcastingadditions.mixin;

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment;
import at.petrak.hexcasting.api.casting.iota.Iota;
import at.petrak.hexcasting.common.casting.actions.queryentity.OpEntityPos;

import java.util.List;

import net.telreren.hexcastingadditions.Config;
import net.telreren.hexcastingadditions.common.hex.utils.UtilsKotKt;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = OpEntityPos.class)
public class CompassOverrides {
    /**
     * Mirrors the target's feet field, so the replacement receives the same flag the original body
     * would use.
     */
    @Shadow
    @Final
    private boolean feet;

    @Inject(at = @At("HEAD"), method = "execute", cancellable = true, remap = false)
    public void SpellOverride(List<? extends Iota> args, CastingEnvironment env, CallbackInfoReturnable<List<Iota>> cir) {
        if (!Config.compass) return;
        cir.cancel();
        cir.setReturnValue(UtilsKotKt.executeCompass(args,env,feet));
    }
}
