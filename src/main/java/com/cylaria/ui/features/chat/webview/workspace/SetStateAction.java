/*
 * Writes one fixed value to a single MutableState when invoked: true for mode 0, false for mode 1
 * and null for any other mode, returning Unit each time.
 */
package com.cylaria.ui.features.chat.webview.workspace;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class SetStateAction implements kotlin.jvm.functions.Function0<Object> {

    public final MutableState state;
    public final int mode;

    public SetStateAction(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Any mode other than 0 or 1, negatives included, clears the state to null.
            default:
                state.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
