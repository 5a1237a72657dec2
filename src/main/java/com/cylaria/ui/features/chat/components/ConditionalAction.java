/*
 * A guarded action: on invoke it checks the two captured booleans and, only if they pass, either
 * sets a MutableState to true or runs a callback, depending on $kind.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.MutableState;
import callbacks.NullaryFunction;
import kotlin.Unit;

public final class ConditionalAction implements NullaryFunction {
    public final int $kind;
    public final boolean $enabled$inlined;
    public final boolean $loading$inlined;
    /**
     * Holds a MutableState for kinds 0 to 3 and a NullaryFunction for every other kind; invoke
     * casts it to match.
     */
    public final Object $onClick$inlined;

    public ConditionalAction(boolean enabled, boolean loading, Object onClick, int kind) {
        this.$kind = kind;
        this.$enabled$inlined = enabled;
        this.$loading$inlined = loading;
        this.$onClick$inlined = onClick;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0: {
                MutableState state = (MutableState) this.$onClick$inlined;
                // Kind 0 alone fires when enabled is false and loading is true. For example,
                // (false, true) sets the flag, while (true, true) does nothing.
                if (!this.$enabled$inlined && this.$loading$inlined) {
                    ChatInputComponents.setFlag(state, true);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                MutableState state = (MutableState) this.$onClick$inlined;
                // Kinds 1 to 3 share this body and fire only when both booleans are true.
                if (this.$enabled$inlined && this.$loading$inlined) {
                    state.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                MutableState state = (MutableState) this.$onClick$inlined;
                if (this.$enabled$inlined && this.$loading$inlined) {
                    state.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                MutableState state = (MutableState) this.$onClick$inlined;
                if (this.$enabled$inlined && this.$loading$inlined) {
                    state.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            default: {
                NullaryFunction nullaryFunction = (NullaryFunction) this.$onClick$inlined;
                // The callback may be null; it is skipped then, as it is when either boolean is
                // false.
                if (this.$enabled$inlined && this.$loading$inlined && nullaryFunction != null) {
                    nullaryFunction.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
