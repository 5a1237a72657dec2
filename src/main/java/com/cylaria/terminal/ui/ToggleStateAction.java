/*
 * Applies one fixed update to a captured Compose MutableState each time invoke runs. The update is
 * to flip a boolean, set true, set false, set null, store a fresh keyboard layout list, or use
 * TerminalScreensKt.isAltActive or ChatInputComponents.setStateFlag. The instance keeps no other
 * state, so repeated calls repeat the same update.
 */
package com.cylaria.terminal.ui;

import com.cylaria.ui.features.chat.components.ChatInputComponents;
import callbacks.NullaryFunction;
import app.common.util.AppHelpers;
import kotlin.Unit;

// Each action id selects how the captured state is updated.
public final class ToggleStateAction implements NullaryFunction {
   public final int actionId;
   public final androidx.compose.runtime.MutableState<Object> state;

   public ToggleStateAction(androidx.compose.runtime.MutableState<?> state, int actionId) {
      this.actionId = actionId;
      // The state is cast unchecked to hold Object, so nothing here checks that a branch writes a
      // value of the state's real type; callers must pair each id with a state of the matching
      // type.
      this.state = (androidx.compose.runtime.MutableState<Object>) state;
   }

   @Override
   public final Object invoke() {
      switch(this.actionId) {
         case 0:
            androidx.compose.runtime.MutableState current = this.state;
            // Case 0 reads the current value through isAltActive rather than getValue and stores
            // its negation.
            current.setValue(!TerminalScreensKt.isAltActive(current));
            break;
         case 1:
            // Case 1 copies the items of a newly built layout into a new mutable list, so later
            // edits to that list leave the layout's own items collection alone.
            this.state.setValue(kotlin.collections.CollectionsKt.toMutableList((java.util.Collection) AppHelpers.buildKeyboardLayout().items));
            break;
         case 2:
            current = this.state;
            // Toggle ids 2, 4, 5, 17 and 20 cast the stored value to Boolean, so they need a
            // non-null Boolean there; a null would throw when unboxed.
            current.setValue(!(Boolean)current.getValue());
            break;
         case 3:
            this.state.setValue(false);
            break;
         case 4:
            current = this.state;
            current.setValue(!(Boolean)current.getValue());
            break;
         case 5:
            current = this.state;
            current.setValue(!(Boolean)current.getValue());
            break;
         case 6:
            this.state.setValue(false);
            break;
         case 7:
            this.state.setValue(true);
            break;
         case 8:
            this.state.setValue(false);
            break;
         case 9:
            this.state.setValue(true);
            break;
         case 10:
            this.state.setValue(false);
            break;
         case 11:
            this.state.setValue(false);
            break;
         case 12:
            this.state.setValue(true);
            break;
         case 13:
            this.state.setValue(false);
            break;
         case 14:
            this.state.setValue(true);
            break;
         case 15:
            this.state.setValue(false);
            break;
         case 16:
            ChatInputComponents.setStateFlag(this.state, false);
            break;
         case 17:
            current = this.state;
            current.setValue(!(Boolean)current.getValue());
            break;
         case 18:
            // Ids 18, 19 and 23 to 28 clear the state to null; ids 7, 9, 12, 14, 21 and 22 set it
            // to true.
            this.state.setValue((Object)null);
            break;
         case 19:
            this.state.setValue((Object)null);
            break;
         case 20:
            current = this.state;
            current.setValue(!(Boolean)current.getValue());
            break;
         case 21:
            this.state.setValue(true);
            break;
         case 22:
            this.state.setValue(true);
            break;
         case 23:
            this.state.setValue((Object)null);
            break;
         case 24:
            this.state.setValue((Object)null);
            break;
         case 25:
            this.state.setValue((Object)null);
            break;
         case 26:
            this.state.setValue((Object)null);
            break;
         case 27:
            this.state.setValue((Object)null);
            break;
         case 28:
            this.state.setValue((Object)null);
            break;
         default:
            // Any unlisted id, including negatives and values above 28, stores false.
            this.state.setValue(false);
      }

      return Unit.INSTANCE;
   }
}
