/*
 * Runnable that, when run, hands its stored int and callback to one of two LoadAllBotsContinuation
 * dispatchers, chosen by mode.
 */
package com.cylaria.data.backup;

import callbacks.UnaryFunction;

public final class DeferredFileTask implements Runnable {
    public final int mode;
    public final UnaryFunction target;
    public final int value;

    public DeferredFileTask(UnaryFunction target, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    public final void run() {
        // Mode 0 uses dispatchValue; every other mode, including negative values, goes to
        // dispatchAlternateValue.
        switch (this.mode) {
            case 0: {
                LoadAllBotsContinuation.dispatchValue(this.value, this.target);
                return;
            }
            default:{
                LoadAllBotsContinuation.dispatchAlternateValue(this.value, this.target);
                return;
            }
        }
    }

}
