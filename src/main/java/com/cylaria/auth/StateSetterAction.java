/*
 * A no-argument callback that changes one Boolean Compose state in a way chosen by a fixed action
 * id, then returns Unit. Most ids write a constant TRUE or FALSE. A few flip the current value,
 * one clears the state to null, and the two terminal-key ids base the flip on a helper from
 * TerminalScreensKt rather than on the raw value. Since the id is fixed when the object is built,
 * each instance always does the same thing.
 */
package com.cylaria.auth;

import androidx.compose.runtime.MutableState;

import callbacks.NullaryFunction;

import com.cylaria.terminal.ui.TerminalScreensKt;

import kotlin.Unit;

public final class StateSetterAction implements NullaryFunction {
    public final int actionId;
    /**
     * The single piece of state written by every branch; the instance does not own it and only
     * calls setValue on it.
     */
    public final MutableState<Boolean> state;

    public  StateSetterAction(MutableState state, int actionId) {
        this.actionId = actionId;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.actionId) {
            case 0:
                MutableState<Boolean> mutableState = this.state;
                // Flip: a state holding true becomes false, and false becomes true. Reading the
                // value unboxes it, so a state holding null here throws NullPointerException.
                mutableState.setValue(Boolean.valueOf(!mutableState.getValue().booleanValue()));
                break;
            case 1:
                this.state.setValue(Boolean.TRUE);
                break;
            case 2:
                this.state.setValue(Boolean.FALSE);
                break;
            case 3:
                this.state.setValue(Boolean.TRUE);
                break;
            case 4:
                this.state.setValue(Boolean.FALSE);
                break;
            case 5:
                this.state.setValue(Boolean.FALSE);
                break;
            case 6:
                this.state.setValue(Boolean.FALSE);
                break;
            case 7:
                // Only this id stores null rather than a Boolean; if a toggle id later runs on the
                // same state, it hits the null unboxing described for id 0.
                this.state.setValue(null);
                break;
            case 8:
                this.state.setValue(Boolean.FALSE);
                break;
            case 9:
                this.state.setValue(Boolean.FALSE);
                break;
            case 10:
                this.state.setValue(Boolean.FALSE);
                break;
            case 11:
                this.state.setValue(Boolean.FALSE);
                break;
            case 12:
                this.state.setValue(Boolean.FALSE);
                break;
            case 13:
                this.state.setValue(Boolean.FALSE);
                break;
            case 14:
                this.state.setValue(Boolean.FALSE);
                break;
            case 15:
                this.state.setValue(Boolean.FALSE);
                break;
            case 16:
                this.state.setValue(Boolean.FALSE);
                break;
            case 17:
                this.state.setValue(Boolean.FALSE);
                break;
            case 18:
                this.state.setValue(Boolean.TRUE);
                break;
            case 19:
                this.state.setValue(Boolean.TRUE);
                break;
            case 20:
                this.state.setValue(Boolean.TRUE);
                break;
            case 21:
                this.state.setValue(Boolean.TRUE);
                break;
            case 22:
                this.state.setValue(Boolean.TRUE);
                break;
            case 23:
                this.state.setValue(Boolean.FALSE);
                break;
            case 24:
                this.state.setValue(Boolean.FALSE);
                break;
            case 25:
                MutableState<Boolean> secondToggle = this.state;
                // Same read-negate-write flip as id 0, with the same null rule.
                secondToggle.setValue(Boolean.valueOf(!secondToggle.getValue().booleanValue()));
                break;
            case 26:
                MutableState<Boolean> thirdToggle = this.state;
                // Same read-negate-write flip as id 0, with the same null rule.
                thirdToggle.setValue(Boolean.valueOf(!thirdToggle.getValue().booleanValue()));
                break;
            case 27:
                MutableState<Boolean> ctrlState = this.state;
                // The new value is the negation of isCtrlActive(state), not of the stored value,
                // so the result depends on how that helper reads the state.
                ctrlState.setValue(Boolean.valueOf(!TerminalScreensKt.isCtrlActive(ctrlState)));
                break;
            case 28:
                MutableState<Boolean> altState = this.state;
                // Like id 27, but the flip is based on isAltActive(state).
                altState.setValue(Boolean.valueOf(!TerminalScreensKt.isAltActive(altState)));
                break;
            default:
                MutableState<Boolean> defaultCtrlState = this.state;
                // Any id outside 0 to 28 falls through to the Ctrl flip of id 27.
                defaultCtrlState.setValue(Boolean.valueOf(!TerminalScreensKt.isCtrlActive(defaultCtrlState)));
                break;
        }
        return unit;
    }
}
