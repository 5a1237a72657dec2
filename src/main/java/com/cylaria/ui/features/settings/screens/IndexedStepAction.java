/*
 * Binds an index to either a move callback or a snapshot list. When invoked, it asks the callback
 * to shift that item by -1 or +1, or it removes the item from the list.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import kotlin.Unit;

public final class IndexedStepAction implements NullaryFunction {
    public final int kind;
    public final Object target;
    public final int index;

    public IndexedStepAction(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Moves the item at index one step up or down, or removes it
        switch (this.kind) {
            case 0:
                ((BinaryFunction) this.target).invoke(Integer.valueOf(this.index), -1);
                return Unit.INSTANCE;
            case 1:
                ((BinaryFunction) this.target).invoke(Integer.valueOf(this.index), 1);
                return Unit.INSTANCE;
            default:
                ((SnapshotStateList) this.target).remove(this.index);
                return Unit.INSTANCE;
        }
    }
}
