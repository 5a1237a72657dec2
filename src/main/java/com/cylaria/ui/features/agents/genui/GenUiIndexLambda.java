/*
 * Holds two int arguments and replays a GenUiRenderer2 composable with them when invoked with a
 * Composer, returning Unit.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import callbacks.BinaryFunction;

import kotlin.Unit;

/**
 * kind 0 draws a skeleton, any other kind a repeated box column. Both receive first and second
 * unchanged. changed is not stored, so updateChangedFlags always gets 1.
 */
public final class GenUiIndexLambda implements BinaryFunction {
    public final int kind;
    public final int first;
    public final int second;

    /**
     * All fields are final and set only here, so the branch an instance takes never changes after
     * construction.
     */
    public GenUiIndexLambda(int first, int second, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * p2 is cast only; a null p2 throws NullPointerException at getClass, and p1 must be a
     * Composer.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        int flags;
        Unit unit;
        switch (this.kind) {
            case 0: {
                ((Integer) p2).getClass();
                flags = RecomposeScopeImplKt.updateChangedFlags(1);

                GenUiRenderer2.showSkeleton(this.first, this.second, (Composer) p1, flags);
                unit = Unit.INSTANCE;
                break;
            }
            default: {
                ((Integer) p2).getClass();
                flags = RecomposeScopeImplKt.updateChangedFlags(1);

                GenUiRenderer2.repeatedBoxColumn(this.first, this.second, (Composer) p1, flags);
                unit = Unit.INSTANCE;
            }
        }
        return unit;
    }

}
