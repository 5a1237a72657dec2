package com.cylaria.ui.features.tasks;

import androidx.compose.runtime.c1_2;
import androidx.compose.runtime.f1_2;
import androidx.compose.runtime.k1_2;
import callbacks.UnaryFunction;
import kotlin.Unit;

/**
 * Kind 0 stores the picked value and switches to DAY mode. Any other kind stores it through
 * setIntState and switches to MONTH mode.
 */
public final class DatePickerSelectAction implements UnaryFunction {
   public final int kind;
   public final c1_2 offsetState$delegate;
   public final f1_2 mode$delegate;

   public DatePickerSelectAction(c1_2 offsetState$delegate, f1_2 mode$delegate, int kind) {
      this.kind = kind;
      this.offsetState$delegate = offsetState$delegate;
      this.mode$delegate = mode$delegate;
   }

   @Override
   public final Object invoke(Object p) {
      int kind = this.kind;
      // The argument must be a non-null Integer, or the cast or unboxing throws.
      int it = (Integer)p;
      switch (kind) {
         case 0:
            ((k1_2)this.offsetState$delegate).n(it);
            this.mode$delegate.setValue(DatePickerMode.DAY);
            break;
         default:
            AgentRunScreensKt.setIntState(this.offsetState$delegate, it);
            this.mode$delegate.setValue(DatePickerMode.MONTH);
      }

      return Unit.INSTANCE;
   }
}
