package com.cylaria.ui.features.tasks;

import ai.IllegalStateError;
import androidx.compose.runtime.c1_2;
import androidx.compose.runtime.f1_2;
import androidx.compose.runtime.k1_2;
import callbacks.NullaryFunction;
import kotlin.Unit;

/**
 * Kind 0 steps the picker back and kind 1 steps it forward. Any other kind resets it to MONTH mode
 * with every offset at 0.
 */
public final class DatePickerStepAction implements NullaryFunction {
   public final int kind;
   public final c1_2 dayOffset$delegate;
   public final f1_2 mode$delegate;
   public final c1_2 monthOffset$delegate;
   public final c1_2 yearOffset$delegate;

   public DatePickerStepAction(f1_2 mode$delegate, c1_2 dayOffset$delegate, c1_2 monthOffset$delegate, c1_2 yearOffset$delegate, int kind) {
      this.kind = kind;
      this.mode$delegate = mode$delegate;
      this.dayOffset$delegate = dayOffset$delegate;
      this.monthOffset$delegate = monthOffset$delegate;
      this.yearOffset$delegate = yearOffset$delegate;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0: {
            // Step one unit back for the current picker mode
            switch (((DatePickerMode)this.mode$delegate.getValue()).ordinal()) {
               case 0: {
                  k1_2 state = (k1_2)this.dayOffset$delegate;
                  state.n(state.m() - 1);
                  return Unit.INSTANCE;
               }
               case 1:
               case 2:
                  // The month offset is always written through AgentRunScreensKt.setIntState, here
                  // and in DatePickerSelectAction.
                  AgentRunScreensKt.setIntState(this.monthOffset$delegate, ((k1_2)this.monthOffset$delegate).m() - 1);
                  return Unit.INSTANCE;
               case 3: {
                  k1_2 state = (k1_2)this.yearOffset$delegate;
                  state.n(state.m() - 1);
                  return Unit.INSTANCE;
               }
               default:
                  throw new IllegalStateError();
            }
         }
         case 1: {
            // Step one unit forward for the current picker mode
            switch (((DatePickerMode)this.mode$delegate.getValue()).ordinal()) {
               case 0: {
                  k1_2 state = (k1_2)this.dayOffset$delegate;
                  state.n(state.m() + 1);
                  return Unit.INSTANCE;
               }
               case 1:
               case 2:
                  AgentRunScreensKt.setIntState(this.monthOffset$delegate, ((k1_2)this.monthOffset$delegate).m() + 1);
                  return Unit.INSTANCE;
               case 3: {
                  k1_2 state = (k1_2)this.yearOffset$delegate;
                  state.n(state.m() + 1);
                  return Unit.INSTANCE;
               }
               default:
                  throw new IllegalStateError();
            }
         }
         default:
            // Reset clears all three offsets, not only the one for the current mode, so a later
            // mode switch also starts from 0.
            this.mode$delegate.setValue(DatePickerMode.MONTH);
            ((k1_2)this.dayOffset$delegate).n(0);
            AgentRunScreensKt.setIntState(this.monthOffset$delegate, 0);
            ((k1_2)this.yearOffset$delegate).n(0);
            return Unit.INSTANCE;
      }
   }
}
