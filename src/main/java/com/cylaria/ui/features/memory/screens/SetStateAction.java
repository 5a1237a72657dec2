/*
 * Writes one fixed value into a MutableState when invoked as a no-argument callback, and kind
 * chooses the value. The choices are null, true, false, the negation of the current Boolean,
 * MigrationIdle.idle, one of the integers 0 to 3, or a call to SkillScreenContent.setOpen with
 * false.
 */
package com.cylaria.ui.features.memory.screens;

import androidx.compose.runtime.MutableState;

import com.cylaria.ui.features.migration.screens.MigrationIdle;
import com.cylaria.ui.features.packages.screens.SkillScreenContent;

import callbacks.NullaryFunction;

import kotlin.Unit;

public final class SetStateAction implements NullaryFunction {
    public final int kind;
    /**
     * The state is held as a raw MutableState, so nothing checks that the value chosen by kind
     * fits the state's type. The caller must pair them.
     */
    public final MutableState state;

    public SetStateAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Many kinds write the same value. Kinds 3, 4, 8, 11, 12, 13, 19, 20, 24, 26, 27 and 28
        // write false, and kinds 1, 9, 21, 22 and 23 write true.
        switch (this.kind) {
            case 0: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 1: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            // This reads and then writes, so the state must hold a non-null Boolean. A null value
            // fails on unboxing with NullPointerException, and any other type fails the cast.
            case 2: {
                MutableState state = this.state;
                state.setValue(!(Boolean)state.getValue());
                return Unit.INSTANCE;
            }
            case 3: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 4: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 5: {
                // Kinds 5, 6 and 7 all reset the state to MigrationIdle.idle.
                this.state.setValue(MigrationIdle.idle);
                return Unit.INSTANCE;
            }
            case 6: {
                this.state.setValue(MigrationIdle.idle);
                return Unit.INSTANCE;
            }
            case 7: {
                this.state.setValue(MigrationIdle.idle);
                return Unit.INSTANCE;
            }
            case 8: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 9: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 10: {
                this.state.setValue(0);
                return Unit.INSTANCE;
            }
            case 11: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 12: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 13: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 14: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            // Kinds 15 to 18 write 0, 1, 2 and 3 in turn, and kind 10 also writes 0.
            case 15: {
                this.state.setValue(0);
                return Unit.INSTANCE;
            }
            case 16: {
                this.state.setValue(1);
                return Unit.INSTANCE;
            }
            case 17: {
                this.state.setValue(2);
                return Unit.INSTANCE;
            }
            case 18: {
                this.state.setValue(3);
                return Unit.INSTANCE;
            }
            case 19: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 20: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 21: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 22: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 23: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 24: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 25: {
                // This is the only kind that passes the state to another method instead of calling
                // setValue itself.
                SkillScreenContent.setOpen(this.state, false);
                return Unit.INSTANCE;
            }
            case 26: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 27: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 28: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
        }
        // This is reached for any kind above 28 or below 0, and gives the same result as kinds 0
        // and 14.
        this.state.setValue(null);
        return Unit.INSTANCE;
    }
}
