/*
 * Wraps a no-argument action together with an index, and runs the action when invoked.
 */
package com.cylaria.ui.features.settings.sections;

import callbacks.NullaryFunction;

import kotlin.Unit;

public final class IndexedAction implements NullaryFunction {
    public final int index;
    public final NullaryFunction action;

    public IndexedAction(int index, NullaryFunction action) {
        this.index = index;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Every case, including default, makes the same single action.invoke() call. The index
        // therefore has no effect on the outcome, whether it is negative or large. The action's
        // result is dropped and Unit is returned.
        switch (index) {
            case 0:
                action.invoke();
                break;
            case 1:
                action.invoke();
                break;
            case 2:
                action.invoke();
                break;
            case 3:
                action.invoke();
                break;
            case 4:
                action.invoke();
                break;
            default:
                action.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
