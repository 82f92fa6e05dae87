/*
 * Mixes a default four-argument operate into Hex Casting's Action interface to satisfy
 * ActionMethods. It discards the CastingVM and calls the three-argument operate that Action
 * already declares, so actions that do not override the new form behave exactly as through the old
 * one.
 */
package net.telreren.hexcastingadditions.mixin;

import at.petrak.hexcasting.api.casting.castables.Action;
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment;
import at.petrak.hexcasting.api.casting.eval.OperationResult;
import at.petrak.hexcasting.api.casting.eval.vm.CastingImage;
import at.petrak.hexcasting.api.casting.eval.vm.CastingVM;
import at.petrak.hexcasting.api.casting.eval.vm.SpellContinuation;

import javax.annotation.Nonnull;

import net.telreren.hexcastingadditions.mixininterfaces.ActionMethods;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = Action.class)
public interface ActionOverrides extends ActionMethods {

    /**
     * The shadow declaration binds to Action's existing operate, which the default method below
     * calls.
     */
    @Shadow
    public OperationResult operate(CastingEnvironment env, CastingImage img,
                                          SpellContinuation continuation);

    @Override
    @Nonnull
    default OperationResult operate(CastingEnvironment env, CastingImage img,
                                          SpellContinuation continuation, CastingVM vm){
        return operate(env,img,continuation);
    }
}
