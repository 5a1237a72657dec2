/*
 * Writes one value into a single MutableState according to variant, or flips the Boolean it holds.
 * Most variants set TRUE, FALSE or null, four flip the current Boolean, and variant 2 hands the
 * state to ParameterSectionsKt.setFlag with true. Several variant numbers produce exactly the same
 * write, and each call returns Unit.
 */
package com.cylaria.ui.features.settings.sections;

import androidx.compose.runtime.MutableState;

import callbacks.NullaryFunction;

import kotlin.Unit;

public final class FlagToggleAction implements NullaryFunction {
    public final MutableState state;
    /**
     * Variants 0, 5, 15, 16, 17, 22 and the default set TRUE. Variants 3, 4, 7, 8, 11 to 14 and 27
     * set FALSE. Variants 9, 10, 18 to 21, 23, 26 and 28 set null.
     */
    public final int variant;

    public FlagToggleAction(MutableState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            // Variants 1, 6, 24 and 25 flip the stored value, so TRUE becomes FALSE and FALSE
            // becomes TRUE. A null stored value, such as one left by a null-setting variant on the
            // same state, throws NullPointerException on unboxing, and a non-Boolean throws
            // ClassCastException.
            case 1: {
                MutableState state = this.state;
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            }
            case 2:
                // This is the only variant that does not write the state directly; what happens
                // with true is decided inside setFlag.
                ParameterSectionsKt.setFlag(this.state, true);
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
            case 6: {
                MutableState state = this.state;
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            }
            case 7:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(null);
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
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 17:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 18:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 19:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 23:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 24: {
                MutableState state = this.state;
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            }
            case 25: {
                MutableState state = this.state;
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            }
            case 26:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 27:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 28:
                this.state.setValue(null);
                return Unit.INSTANCE;
            // Any variant of 29 or more, or below 0, sets TRUE.
            default:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
