/*
 * Declares one operation that takes the casting environment, image, continuation and VM together
 * and returns an OperationResult, letting callers run it through this interface.
 */
package net.telreren.hexcastingadditions.mixininterfaces;

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment;
import at.petrak.hexcasting.api.casting.eval.OperationResult;
import at.petrak.hexcasting.api.casting.eval.vm.CastingImage;
import at.petrak.hexcasting.api.casting.eval.vm.CastingVM;
import at.petrak.hexcasting.api.casting.eval.vm.SpellContinuation;

public interface ActionMethods {
  OperationResult operate(CastingEnvironment env, CastingImage img, SpellContinuation continuation, CastingVM vm);
}
