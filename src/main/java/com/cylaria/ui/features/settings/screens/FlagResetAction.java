/*
 * Writes one fixed value into a single MutableState when invoked, and kind selects which value.
 * Each call site builds its own instance with its own state and kind, so the kind must fit the
 * type that state holds. A mismatch is not rejected here and shows up only when the state is read.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.MutableState;
import callbacks.NullaryFunction;
import kotlin.Unit;

public final class FlagResetAction implements NullaryFunction {
    public final int kind;
    public final MutableState state;

    /**
     * Kind is fixed at construction, so a given instance writes the same value on every invoke.
     */
    public FlagResetAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * Every branch returns Unit.INSTANCE, and the single setValue is the only effect. As a Compose
     * state write, it lets readers of that state see the new value.
     */
    @Override
    public final Object invoke() {
        // Kinds 6, 7 and 10 write emptyList(), kinds 18, 19 and 27 write null, and all others write a
        // Boolean. false and Boolean.FALSE box to the same object, so both spellings store the
        // same value.
        switch (this.kind) {
            // The true and false literals are autoboxed before setValue, which takes an Object in
            // this raw use.
            case 0:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 6:
                // emptyList() gives a read-only empty list. Code that later adds entries must
                // replace the state's value with a new list rather than mutate this one.
                this.state.setValue(kotlin.collections.CollectionsKt.emptyList());
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(kotlin.collections.CollectionsKt.emptyList());
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(kotlin.collections.CollectionsKt.emptyList());
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 17:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 18:
                // Kinds 18, 19 and 27 leave the state null, so every reader of such a state must
                // handle null.
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 19:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(Boolean.TRUE);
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
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 28:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Any kind above 28 or below 0 lands here and writes true. An out-of-range kind
            // therefore acts as a set-to-true action and does not fail.
            default:
                this.state.setValue(true);
                return Unit.INSTANCE;
        }
    }
}
