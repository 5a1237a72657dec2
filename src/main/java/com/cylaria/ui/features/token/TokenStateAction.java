/*
 * Packs several small MutableState updates into one Function0, chosen by caseId: set false,
 * toggle, set null, set true, decrement, increment or set to 1. Every branch returns
 * Unit.INSTANCE.
 */
package com.cylaria.ui.features.token;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TokenStateAction implements Function0<Unit> {
    public final int caseId;
    public final MutableState state;

    public TokenStateAction(MutableState mutableState, int n) {
        this.caseId = n;
        this.state = mutableState;
    }

    @Override
    public final Unit invoke() {
        // Ids 0, 3 and 5 all set false, and ids 2 and 9 set null. Any id outside 0 to 9 falls
        // through to the final statement, which also sets null.
        switch (this.caseId) {
            case 0: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 1: {
                MutableState mutableState = this.state;
                // The state must hold a Boolean. Any other value fails the cast, and null fails
                // when it is unboxed for the negation.
                mutableState.setValue(!(Boolean) mutableState.getValue());
                return Unit.INSTANCE;
            }
            case 2: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 3: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 4: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 5: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 6: {
                MutableState mutableState = this.state;
                // The state must hold a Number. There is no lower bound, so for example 0 becomes
                // -1, and the result is always stored as an Integer.
                mutableState.setValue(((Number)mutableState.getValue()).intValue() - 1);
                return Unit.INSTANCE;
            }
            case 7: {
                MutableState mutableState = this.state;
                // This uses int arithmetic, so 4 becomes 5 and Integer.MAX_VALUE wraps around to
                // Integer.MIN_VALUE.
                mutableState.setValue(((Number)mutableState.getValue()).intValue() + 1);
                return Unit.INSTANCE;
            }
            case 8: {
                this.state.setValue(1);
                return Unit.INSTANCE;
            }
            case 9: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
        }
        this.state.setValue(null);
        return Unit.INSTANCE;
    }
}
