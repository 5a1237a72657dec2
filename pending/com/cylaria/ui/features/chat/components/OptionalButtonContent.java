/*
 * Holds a text and two callbacks and renders one of three composables chosen by kind. Kind 0 shows
 * a button only when both text and onConfirm are non-null, with a RunBothAction built from
 * onConfirm and onCancel as its action; kind 1 draws MemoryComposablesKt.ConfirmableItem; any
 * other kind draws SettingsComponentsKt.ShowCharacterAvatar. The three-argument constructor always
 * gives kind 0, while the five-argument one takes kind from its caller.
 */
package com.cylaria.ui.features.chat.components;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;

import com.cylaria.auth.RunBothAction;
import com.cylaria.ui.features.memory.screens.MemoryComposablesKt;
import com.cylaria.ui.features.settings.components.SettingsComponentsKt;

import kotlin.Unit;

public final class OptionalButtonContent implements BinaryFunction {
   public final int kind;
   public final String text;
   public final NullaryFunction onConfirm;
   public final NullaryFunction onCancel;

   public OptionalButtonContent(String text, NullaryFunction onConfirm, NullaryFunction onCancel) {
      this.kind = 0;
      this.text = text;
      this.onConfirm = onConfirm;
      this.onCancel = onCancel;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int currentKind = this.kind;
      androidx.compose.runtime.m composer = (androidx.compose.runtime.m)composerArg;
      Integer changed = (Integer)changedArg;
      switch (currentKind) {
         case 0: {
            androidx.compose.runtime.q_2 skipper;
            if ((changed.intValue() & 3) == 2 && (skipper = (androidx.compose.runtime.q_2)composer).F()) {
               skipper.S();
            } else {
               NullaryFunction confirm;
               // A null text or a null onConfirm leads to the else path, which emits no button.
               if (this.text != null && (confirm = this.onConfirm) != null) {
                  androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2)composer;
                  // Each of the two outcomes calls Y with its own key and ends with r(false), so
                  // both paths have the same Y/r pairing.
                  composerImpl.Y(-1532529922);
                  boolean confirmChanged = composerImpl.g(confirm);
                  NullaryFunction cancel = this.onCancel;
                  boolean anyChanged = confirmChanged | composerImpl.g(cancel);
                  Object action = composerImpl.O();
                  // The stored action is rebuilt when either callback check reports true or O()
                  // returned l_2.a, so a change in onCancel alone is enough to replace it.
                  if (anyChanged || action == androidx.compose.runtime.l_2.a) {
                     action = new RunBothAction(confirm, cancel, 3);
                     composerImpl.i0(action);
                  }

                  androidx.compose.material3.x_2.u((NullaryFunction)action, null, false, null, null, null, null, ChatInputComponents.ActionButtonLabel, composerImpl, 805306368, 510);
                  composerImpl.r(false);
               } else {
                  androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2)composer;
                  composerImpl.Y(-1532301204);
                  composerImpl.r(false);
               }
            }
            return Unit.INSTANCE;
         }
         case 1: {
            // Kind 1 passes 49 through d_2.T and the default kind passes 1; neither of these
            // branches reads changedArg.
            int flags = androidx.compose.runtime.d_2.T(49);
            MemoryComposablesKt.ConfirmableItem(this.text, this.onConfirm, this.onCancel, composer, flags);
            break;
         }
         default: {
            int flags = androidx.compose.runtime.d_2.T(1);
            SettingsComponentsKt.ShowCharacterAvatar(this.text, this.onConfirm, this.onCancel, composer, flags);
            break;
         }
      }

      return Unit.INSTANCE;
   }

   public OptionalButtonContent(String text, NullaryFunction onConfirm, NullaryFunction onCancel, int flags, int kind) {
      this.kind = kind;
      this.text = text;
      this.onConfirm = onConfirm;
      this.onCancel = onCancel;
   }
}
