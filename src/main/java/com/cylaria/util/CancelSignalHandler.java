/*
 * Turns a one-argument callback, called with a Throwable cause, into cancelling the held
 * CancellationSignal; every variant takes the same path and returns Unit.
 */
package com.cylaria.util;

import android.os.CancellationSignal;

import callbacks.UnaryFunction;

import kotlin.Unit;

public final class CancelSignalHandler implements UnaryFunction {
    // Which merged handler this instance stands for; every variant cancels the signal.
    public final int variant;
    public final CancellationSignal signal;

    public CancelSignalHandler(CancellationSignal signal, int variant) {
        this.variant = variant;
        this.signal = signal;
    }

    @Override
    public final Object invoke(Object cause) {
        Throwable error = (Throwable) cause;
        switch (variant) {
            case 0:
            case 1:
            case 2:
            default:
                // A repeated call finds the signal already cancelled, and cancelling it again does
                // nothing more.
                this.signal.cancel();
                return Unit.INSTANCE;
        }
    }
}
