/*
 * Wraps a one-argument callback and a GitHubIssue into a no-argument action that forwards the
 * issue when invoked.
 */
package com.cylaria.ui.features.packages.screens;

import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.data.api.GitHubIssue;

import kotlin.Unit;

public final class ActionInvoker implements NullaryFunction {
    // Selects which of the merged lambda bodies runs; all of them forward the item to the callback.
    public final int kind;
    public final UnaryFunction callback;
    public final GitHubIssue item;

    /**
     * A null callback is only detected on invoke, as a NullPointerException.
     */
    public ActionInvoker(UnaryFunction unaryFunction, GitHubIssue gitHubIssue, int kind) {
        this.kind = kind;
        this.callback = unaryFunction;
        this.item = gitHubIssue;
    }

    @Override
    public final Object invoke() {
        // Every case, including default for any kind outside 0 to 4, does the same thing: it calls
        // callback with item and returns Unit.INSTANCE, so kind never changes behaviour here.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
        }
    }
}
