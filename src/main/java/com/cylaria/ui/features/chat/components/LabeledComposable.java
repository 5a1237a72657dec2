/*
 * Stores a label, a click callback and a modifier and, when invoked with a composer, draws
 * ChatInputComponents.LabelButton for kind 0 or LabelWidgets.LabelRow for any other kind. The two
 * calls differ in the value given to updateChangedFlags, 49 versus 55, and neither uses the
 * constructor's flags argument.
 */
package com.cylaria.ui.features.chat.components;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;

import widgets.LabelWidgets;

import kotlin.Unit;

public final class LabeledComposable implements BinaryFunction {
   public final int kind;
   public final String text;
   public final NullaryFunction onClick;
   public final androidx.compose.ui.Modifier modifier;

   public LabeledComposable(String text, NullaryFunction onClick, androidx.compose.ui.Modifier modifier, int flags, int kind) {
      this.kind = kind;
      this.text = text;
      this.onClick = onClick;
      this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int currentKind = this.kind;
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerArg;
      switch (currentKind) {
         case 0:
            ChatInputComponents.LabelButton(this.text, this.onClick, this.modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49));
            break;
         default:
            // Every kind other than 0 reaches this branch.
            LabelWidgets.LabelRow(this.text, this.onClick, this.modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(55));
      }

      return Unit.INSTANCE;
   }
}
