package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.f1_2;
import kotlin.c0;
import callbacks.a_2;
import callbacks.k_2;

/**
 * Kinds 0, 1 and 2 run the same code: give index to onIndex if it is set, then close the menu.
 */
public final class IndexClickAction implements a_2 {
    // Selects the branch run by invoke.
    public final int kind;
    public final k_2 onIndex;
    public final int index;
    public final f1_2 menuExpanded;

    public IndexClickAction(k_2 onIndex, int index, f1_2 menuExpanded, int kind) {
        this.kind = kind;
        this.onIndex = onIndex;
        this.index = index;
        this.menuExpanded = menuExpanded;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                k_2 callback = this.onIndex;
                if (callback != null) {
                    callback.invoke(Integer.valueOf(this.index));
                }
                f1_2 menuState = this.menuExpanded;
                ChatInputComponents.setMenuExpanded(menuState, false);
                return c0.a;
            case 1:
                k_2 callback2 = this.onIndex;
                if (callback2 != null) {
                    callback2.invoke(Integer.valueOf(this.index));
                }
                f1_2 menuState2 = this.menuExpanded;
                ChatInputComponents.setMenuExpanded(menuState2, false);
                return c0.a;
            case 2:
                k_2 callback3 = this.onIndex;
                if (callback3 != null) {
                    callback3.invoke(Integer.valueOf(this.index));
                }
                f1_2 menuState3 = this.menuExpanded;
                ChatInputComponents.setMenuExpanded(menuState3, false);
                return c0.a;
            default:
                // Unlike the other branches, this one has no null check, so a null onIndex or
                // menuExpanded throws NullPointerException.
                Integer boxedIndex = Integer.valueOf(this.index);
                this.onIndex.invoke(boxedIndex);
                this.menuExpanded.setValue(Boolean.FALSE);
                return c0.a;
        }
    }

}
