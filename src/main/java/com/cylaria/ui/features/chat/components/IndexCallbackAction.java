/*
 * Turns a stored index into a no-argument callback that hands an Integer to onIndex, with kind
 * choosing whether the index is filtered or shifted first. The two-argument constructor always
 * sets kind to 1, and the three-argument one takes kind from the caller.
 */
package com.cylaria.ui.features.chat.components;

import kotlin.Unit;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

public final class IndexCallbackAction implements NullaryFunction {
    // Selects the branch run by invoke.
    public final int kind;
    public final int index;
    public final UnaryFunction onIndex;

    /**
     * Always builds the kind 1 variant, which skips index -1.
     */
    public IndexCallbackAction(int index, UnaryFunction onIndex) {
        this.kind = 1;
        this.index = index;
        this.onIndex = onIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                UnaryFunction callback = this.onIndex;
                if (callback != null) {
                    callback.invoke(Integer.valueOf(this.index));
                }
                return Unit.INSTANCE;
            case 1:
                int i = this.index;
                // Index -1 does not reach the callback.
                if (i != -1) {
                    UnaryFunction callback2 = this.onIndex;
                    if (callback2 != null) {
                        callback2.invoke(Integer.valueOf(i));
                    }
                }
                return Unit.INSTANCE;
            // Kind 2 and any other kind call onIndex with no null check, so onIndex must be set
            // for them.
            case 2:
                Integer boxedIndex = Integer.valueOf(this.index);
                this.onIndex.invoke(boxedIndex);
                return Unit.INSTANCE;
            default:
                // Passes the index one lower, so an index of 3 reaches onIndex as 2.
                Integer previousIndex = Integer.valueOf(this.index - 1);
                this.onIndex.invoke(previousIndex);
                return Unit.INSTANCE;
        }
    }

    public IndexCallbackAction(UnaryFunction onIndex, int index, int kind) {
        this.kind = kind;
        this.onIndex = onIndex;
        this.index = index;
    }

}
