/*
 * Writes one fixed value into a single MutableState when invoked, with kind selecting the value.
 * Kinds 0 and 1 write an Integer, kinds 16 and 17 go through SettingsStateKt.setFlag, any kind
 * outside 0 to 28 writes an empty string, and the rest write a Boolean.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.MutableState;
import callbacks.NullaryFunction;
import kotlin.Unit;

public final class StateResetAction implements NullaryFunction {
    public final int kind;
    public final MutableState state;

    /**
     * Each instance is tied to one state and one kind, so a call site builds one per action and
     * must match the kind to the type that state holds.
     */
    public StateResetAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // 0 and 1 box to Integer, not Boolean, so this state must hold an int. Reading it
                // as a Boolean would throw ClassCastException.
                this.state.setValue(0);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(1);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 16:
                // Kind 16 sets the flag and kind 17 clears it through SettingsStateKt.setFlag
                // rather than setValue. This keeps both on the same path as MarkdownPatternAction,
                // which clears its flag the same way.
                SettingsStateKt.setFlag(this.state, true);
                return Unit.INSTANCE;
            case 17:
                SettingsStateKt.setFlag(this.state, false);
                return Unit.INSTANCE;
            case 18:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 19:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 23:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 24:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 25:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 26:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 27:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 28:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Unlike every numbered case, the default writes an empty String. A negative kind, or
            // one past 28, must therefore target a state that holds a String.
            default:
                this.state.setValue("");
                return Unit.INSTANCE;
        }
    }
}
