/*
 * Draws a material3 button whose click handler is a LaunchAndClearFlag built from the view model
 * and the expanded state, with content from an AboutScreenContent lambda bound to the context.
 * stageId picks between two near-identical variants: stage 0 builds the handler with mode 1 and
 * AboutScreenContent id 15, and any other stage uses mode 0 and id 8. Both branches run the same
 * sequence: a possible early return through S(), the stored-handler lookup, then the button call.
 */
package com.cylaria.terminal.ui;

import android.content.Context;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import kotlin.Unit;
import lambdas.ComposableLambdas;
import layout.ContentInsets;

public final class TerminalSheetContent implements BinaryFunction {
   public final int stageId;
   public final SettingsViewModel viewModel;
   public final androidx.compose.runtime.MutableState<Boolean> expandedState;
   public final Context context;

   public TerminalSheetContent(SettingsViewModel viewModel, androidx.compose.runtime.MutableState<Boolean> expandedState, Context context, int stageId) {
      this.stageId = stageId;
      this.viewModel = viewModel;
      this.expandedState = expandedState;
      this.context = context;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      int stage = this.stageId;
      Unit unit = Unit.INSTANCE;
      // O() results are compared with this object by reference, and a match leads to building a
      // new handler.
      androidx.compose.runtime.g1_2 empty = androidx.compose.runtime.l_2.a;
      Context context = this.context;
      androidx.compose.runtime.MutableState expanded = this.expandedState;
      SettingsViewModel viewModel = this.viewModel;
      androidx.compose.runtime.Composer composer;
      androidx.compose.runtime.q_2 composerImpl;
      boolean changed;
      Object remembered;
      NullaryFunction onClick;
      ContentInsets defaultInsets;
      switch(stage) {
         case 0:
            composer = (androidx.compose.runtime.Composer)composerObject;
            // changedObject is unboxed as an Integer, and only its two low bits are tested. A
            // value of 6 gives 2, so F() is consulted, and S() plus an early return follow when it
            // is true. A value of 7 gives 3, and drawing always goes ahead.
            if (((Integer)changedObject & 3) == 2) {
               androidx.compose.runtime.q_2 skipping = (androidx.compose.runtime.q_2)composer;
               if (skipping.F()) {
                  skipping.S();
                  return unit;
               }
            }

            composerImpl = (androidx.compose.runtime.q_2)composer;
            composerImpl.Z(-1633490746);
            // The click handler is remembered until the view model changes.
            changed = composerImpl.i(viewModel);
            remembered = composerImpl.O();
            // Only viewModel feeds the i check, so a different expanded object by itself does not
            // produce a new LaunchAndClearFlag; the stored one is reused.
            if (changed || remembered == empty) {
               remembered = new LaunchAndClearFlag(viewModel, expanded, 1);
               composerImpl.i0(remembered);
            }

            onClick = (NullaryFunction)remembered;
            composerImpl.r(false);
            defaultInsets = androidx.compose.material3.a1_2.a;
            // Apart from the handler and the content lambda, the button gets null and false
            // defaults and colors computed from ChatComposablesKt.contentColor.
            androidx.compose.material3.x_2.a(onClick, null, false, null, androidx.compose.material3.a1_2.a(ChatComposablesKt.contentColor, 0L, 0L, 0L, composerImpl, 14), null, null, null, null, ComposableLambdas.rememberLambda(1840434758, composerImpl, new AboutScreenContent(context, 15)), composerImpl, 805306368, 494);
            return unit;
         default:
            // Every stageId other than 0 lands here. It differs from stage 0 only in the mode
            // passed to LaunchAndClearFlag, the lambda key and the AboutScreenContent id.
            composer = (androidx.compose.runtime.Composer)composerObject;
            if (((Integer)changedObject & 3) == 2) {
               androidx.compose.runtime.q_2 skipping = (androidx.compose.runtime.q_2)composer;
               if (skipping.F()) {
                  skipping.S();
                  return unit;
               }
            }

            composerImpl = (androidx.compose.runtime.q_2)composer;
            composerImpl.Z(-1633490746);
            changed = composerImpl.i(viewModel);
            remembered = composerImpl.O();
            if (changed || remembered == empty) {
               remembered = new LaunchAndClearFlag(viewModel, expanded, 0);
               composerImpl.i0(remembered);
            }

            onClick = (NullaryFunction)remembered;
            composerImpl.r(false);
            defaultInsets = androidx.compose.material3.a1_2.a;
            androidx.compose.material3.x_2.a(onClick, null, false, null, androidx.compose.material3.a1_2.a(ChatComposablesKt.contentColor, 0L, 0L, 0L, composerImpl, 14), null, null, null, null, ComposableLambdas.rememberLambda(-1246614363, composerImpl, new AboutScreenContent(context, 8)), composerImpl, 805306368, 494);
            return unit;
      }
   }
}
