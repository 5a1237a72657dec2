/*
 * Reports the opposite of a boolean captured at construction to a UnaryFunction each time invoke
 * runs. Every actionId branch, including the default, does the same thing, so the id has no effect
 * on the outcome.
 */
package com.cylaria.terminal.ui;

import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import kotlin.Unit;

public final class NegatedBooleanAction implements NullaryFunction {
   public final int actionId;
   public final boolean value;
   public final UnaryFunction onChange;

   /**
    * value is fixed here, so repeated invocations send the same result each time. Built with true,
    * every call passes false, and a new instance is needed once the value changes.
    */
   public NegatedBooleanAction(UnaryFunction onChange, boolean value, int actionId) {
      this.actionId = actionId;
      this.onChange = onChange;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      switch(this.actionId) {
         case 0: {
            Boolean negated = !this.value;
            // The negated value is boxed to Boolean before the call; whatever onChange returns is
            // ignored, and Unit.INSTANCE is returned.
            this.onChange.invoke(negated);
            break;
         }
         case 1: {
            Boolean negated = !this.value;
            this.onChange.invoke(negated);
            break;
         }
         case 2: {
            Boolean negated = !this.value;
            this.onChange.invoke(negated);
            break;
         }
         case 3: {
            Boolean negated = !this.value;
            this.onChange.invoke(negated);
            break;
         }
         case 4: {
            Boolean negated = !this.value;
            this.onChange.invoke(negated);
            break;
         }
         case 5: {
            Boolean negated = !this.value;
            this.onChange.invoke(negated);
            break;
         }
         case 6: {
            Boolean negated = !this.value;
            this.onChange.invoke(negated);
            break;
         }
         case 7: {
            Boolean negated = !this.value;
            this.onChange.invoke(negated);
            break;
         }
         case 8: {
            Boolean negated = !this.value;
            this.onChange.invoke(negated);
            break;
         }
         default: {
            Boolean negated = !this.value;
            this.onChange.invoke(negated);
         }
      }

      return Unit.INSTANCE;
   }
}
