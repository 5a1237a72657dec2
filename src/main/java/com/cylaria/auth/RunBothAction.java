/*
 * A no-argument callback that runs two other callbacks in order and returns Unit; it keeps the
 * action id but does not act on it.
 */
package com.cylaria.auth;

import callbacks.NullaryFunction;

import kotlin.Unit;

public final class RunBothAction implements NullaryFunction {
    public final int actionId;
    public final NullaryFunction first;
    public final NullaryFunction second;

    public  RunBothAction(NullaryFunction first, NullaryFunction second, int actionId) {
        this.actionId = actionId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Every branch, default included, runs first and then second, so the id has no effect on
        // behaviour; if first throws, second never runs and nothing is returned.
        switch (this.actionId) {
            case 0:
                this.first.invoke();
                this.second.invoke();
                break;
            case 1:
                this.first.invoke();
                this.second.invoke();
                break;
            case 2:
                this.first.invoke();
                this.second.invoke();
                break;
            case 3:
                this.first.invoke();
                this.second.invoke();
                break;
            default:
                this.first.invoke();
                this.second.invoke();
                break;
        }
        return unit;
    }
}
