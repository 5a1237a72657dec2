/*
 * Binds an index to a menu entry: invoke reports the index to onIndex and then closes the menu
 * whose open flag lives in menuExpanded. Kinds 0, 1 and 2 run the same steps, skip onIndex when it
 * is null, and close the menu through ChatInputComponents.setMenuExpanded. Any other kind differs
 * only in how it makes those two calls.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

public final class IndexClickAction implements NullaryFunction {
    // Selects the branch run by invoke.
    public final int kind;
    /**
     * May be null for kinds 0 to 2, but not for any other kind, which calls it without a check.
     */
    public final UnaryFunction onIndex;
    public final int index;
    public final MutableState menuExpanded;

    public IndexClickAction(UnaryFunction onIndex, int index, MutableState menuExpanded, int kind) {
        this.kind = kind;
        this.onIndex = onIndex;
        this.index = index;
        this.menuExpanded = menuExpanded;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                UnaryFunction callback = this.onIndex;
                if (callback != null) {
                    callback.invoke(Integer.valueOf(this.index));
                }
                MutableState menuState = this.menuExpanded;
                ChatInputComponents.setMenuExpanded(menuState, false);
                return Unit.INSTANCE;
            case 1:
                UnaryFunction callback2 = this.onIndex;
                if (callback2 != null) {
                    callback2.invoke(Integer.valueOf(this.index));
                }
                MutableState menuState2 = this.menuExpanded;
                ChatInputComponents.setMenuExpanded(menuState2, false);
                return Unit.INSTANCE;
            case 2:
                UnaryFunction callback3 = this.onIndex;
                if (callback3 != null) {
                    callback3.invoke(Integer.valueOf(this.index));
                }
                MutableState menuState3 = this.menuExpanded;
                ChatInputComponents.setMenuExpanded(menuState3, false);
                return Unit.INSTANCE;
            // The callback runs before the menu state is set to false, so the menu stays open if
            // onIndex throws.
            default:
                Integer boxedIndex = Integer.valueOf(this.index);
                this.onIndex.invoke(boxedIndex);
                this.menuExpanded.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }

}
