/*
 * Moves a date picker's position by one step or resets it. Kind 0 steps back and kind 1 steps
 * forward, and the ordinal of the current TaskViewMode decides which of three offset states
 * changes. Any other kind sets the mode to MONTH and clears all three offsets to 0. The offsets
 * are relative counts with no bounds, so repeated back steps make them negative.
 */
package com.cylaria.ui.features.tasks;

import kotlin.NoWhenBranchMatchedException;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import callbacks.NullaryFunction;
import kotlin.Unit;

public final class DatePickerStepAction implements NullaryFunction {
   public final int kind;
   public final MutableIntState dayOffset$delegate;
   public final MutableState mode$delegate;
   public final MutableIntState monthOffset$delegate;
   public final MutableIntState yearOffset$delegate;

   public DatePickerStepAction(MutableState mode$delegate, MutableIntState dayOffset$delegate, MutableIntState monthOffset$delegate, MutableIntState yearOffset$delegate, int kind) {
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
            switch (((TaskViewMode)this.mode$delegate.getValue()).ordinal()) {
               // Ordinal 0 changes only the day offset, ordinals 1 and 2 share the month offset,
               // and ordinal 3 changes the year offset. For example, with monthOffset at 0, one
               // back step in ordinal 1 or 2 leaves it at -1.
               case 0: {
                  MutableIntState state = this.dayOffset$delegate;
                  state.setIntValue(state.getIntValue() - 1);
                  return Unit.INSTANCE;
               }
               case 1:
               case 2:
                  // The month offset is written through AgentRunScreensKt.setIntState, while the
                  // day and year offsets call setIntValue directly.
                  AgentRunScreensKt.setIntState(this.monthOffset$delegate, (this.monthOffset$delegate).getIntValue() - 1);
                  return Unit.INSTANCE;
               case 3: {
                  MutableIntState state = this.yearOffset$delegate;
                  state.setIntValue(state.getIntValue() - 1);
                  return Unit.INSTANCE;
               }
               default:
                  // Reached only if TaskViewMode has an ordinal beyond 3, which the branches above
                  // do not map.
                  throw new NoWhenBranchMatchedException();
            }
         }
         case 1: {
            // Step one unit forward for the current picker mode
            switch (((TaskViewMode)this.mode$delegate.getValue()).ordinal()) {
               case 0: {
                  MutableIntState state = this.dayOffset$delegate;
                  state.setIntValue(state.getIntValue() + 1);
                  return Unit.INSTANCE;
               }
               case 1:
               case 2:
                  AgentRunScreensKt.setIntState(this.monthOffset$delegate, (this.monthOffset$delegate).getIntValue() + 1);
                  return Unit.INSTANCE;
               case 3: {
                  MutableIntState state = this.yearOffset$delegate;
                  state.setIntValue(state.getIntValue() + 1);
                  return Unit.INSTANCE;
               }
               default:
                  throw new NoWhenBranchMatchedException();
            }
         }
         default:
            // Reset returns to mode MONTH with the day, month and year offsets all at 0, so the
            // next step counts from zero again.
            this.mode$delegate.setValue(TaskViewMode.MONTH);
            this.dayOffset$delegate.setIntValue(0);
            AgentRunScreensKt.setIntState(this.monthOffset$delegate, 0);
            this.yearOffset$delegate.setIntValue(0);
            return Unit.INSTANCE;
      }
   }
}
