/*
 * Handles a number picked in a date picker by storing it in the shared offset state and switching
 * the view mode: to DAY for kind 0 and to MONTH for any other kind.
 */
package com.cylaria.ui.features.tasks;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import callbacks.UnaryFunction;
import kotlin.Unit;

public final class DatePickerSelectAction implements UnaryFunction {
   public final int kind;
   public final MutableIntState offsetState$delegate;
   public final MutableState mode$delegate;

   public DatePickerSelectAction(MutableIntState offsetState$delegate, MutableState mode$delegate, int kind) {
      this.kind = kind;
      this.offsetState$delegate = offsetState$delegate;
      this.mode$delegate = mode$delegate;
   }

   @Override
   public final Object invoke(Object p) {
      int kind = this.kind;
      // A non-Integer argument throws ClassCastException here.
      int it = (Integer)p;
      switch (kind) {
         case 0:
            this.offsetState$delegate.setIntValue(it);
            this.mode$delegate.setValue(TaskViewMode.DAY);
            break;
         default:
            // Other kinds write through AgentRunScreensKt.setIntState instead of calling
            // setIntValue directly, matching how DatePickerStepAction updates its month offset.
            AgentRunScreensKt.setIntState(this.offsetState$delegate, it);
            this.mode$delegate.setValue(TaskViewMode.MONTH);
      }

      return Unit.INSTANCE;
   }
}
