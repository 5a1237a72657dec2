/*
 * Function0 that does nothing and returns Unit. Five shared instances cover kinds 0 to 4, so
 * callers can reuse one object instead of allocating a new no-op each time.
 */
package com.cylaria.ui.features.settings.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpAction implements Function0<Object> {

    public static final NoOpAction NO_OP_0 = new NoOpAction(0);

    public static final NoOpAction NO_OP_1 = new NoOpAction(1);

    public static final NoOpAction NO_OP_2 = new NoOpAction(2);

    public static final NoOpAction NO_OP_3 = new NoOpAction(3);

    public static final NoOpAction NO_OP_4 = new NoOpAction(4);
    public final int kind;

    public NoOpAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Every branch returns Unit with no side effect. That includes the default, which kinds
        // outside 0 to 4 reach through the public constructor, so any two instances behave the
        // same.
        switch (kind) {
                case 0:
                {
                    return Unit.INSTANCE;
                }
                case 1:
                {
                    return Unit.INSTANCE;
                }
                case 2:
                {
                    return Unit.INSTANCE;
                }
                case 3:
                {
                    return Unit.INSTANCE;
                }
                default:
                {
                    return Unit.INSTANCE;
                }
        }
    }
}
