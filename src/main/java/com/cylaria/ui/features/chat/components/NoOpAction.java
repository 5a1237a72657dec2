/*
 * A stateless do-nothing action whose invoke just returns Unit, so callers can share INSTANCE.
 */
package com.cylaria.ui.features.chat.components;

import callbacks.NullaryFunction;
import kotlin.Unit;

public final class NoOpAction implements NullaryFunction {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
