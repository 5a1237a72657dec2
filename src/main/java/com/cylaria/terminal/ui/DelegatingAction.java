/*
 * Wraps another NullaryFunction and runs it once whenever invoke is called, whatever actionId
 * holds. The result of the wrapped call is dropped, and Unit.INSTANCE is returned instead. The id
 * matters only for null handling: ids 8 and 10 check the action for null and do nothing when it is
 * missing, while every other id calls it directly.
 */
package com.cylaria.terminal.ui;

import callbacks.NullaryFunction;
import kotlin.Unit;

public final class DelegatingAction implements NullaryFunction {
   public final int actionId;
   public final NullaryFunction action;

   /**
    * action may be null only when actionId is 8 or 10. For any other id, including ids outside 0
    * to 28, a null action makes invoke throw NullPointerException.
    */
   public DelegatingAction(int actionId, NullaryFunction action) {
      this.actionId = actionId;
      this.action = action;
   }

   @Override
   public final Object invoke() {
      switch(this.actionId) {
         case 0:
            this.action.invoke();
            break;
         case 1:
            this.action.invoke();
            break;
         case 2:
            this.action.invoke();
            break;
         case 3:
            this.action.invoke();
            break;
         case 4:
            this.action.invoke();
            break;
         case 5:
            this.action.invoke();
            break;
         case 6:
            this.action.invoke();
            break;
         case 7:
            this.action.invoke();
            break;
         case 8:
            // This branch returns on its own instead of breaking, but the result is the same
            // Unit.INSTANCE as the shared return below.
            NullaryFunction optionalAction = this.action;
            if (optionalAction != null) {
               optionalAction.invoke();
            }

            return Unit.INSTANCE;
         case 9:
            this.action.invoke();
            break;
         case 10:
            optionalAction = this.action;
            if (optionalAction != null) {
               optionalAction.invoke();
            }

            return Unit.INSTANCE;
         case 11:
            this.action.invoke();
            break;
         case 12:
            this.action.invoke();
            break;
         case 13:
            this.action.invoke();
            break;
         case 14:
            this.action.invoke();
            break;
         case 15:
            this.action.invoke();
            break;
         case 16:
            this.action.invoke();
            break;
         case 17:
            this.action.invoke();
            break;
         case 18:
            this.action.invoke();
            break;
         case 19:
            this.action.invoke();
            break;
         case 20:
            this.action.invoke();
            break;
         case 21:
            this.action.invoke();
            break;
         case 22:
            this.action.invoke();
            break;
         case 23:
            this.action.invoke();
            break;
         case 24:
            this.action.invoke();
            break;
         case 25:
            this.action.invoke();
            break;
         case 26:
            this.action.invoke();
            break;
         case 27:
            this.action.invoke();
            break;
         case 28:
            this.action.invoke();
            break;
         // Any id not listed, such as 29 or -1, still runs the action without a null check.
         default:
            this.action.invoke();
      }

      return Unit.INSTANCE;
   }
}
