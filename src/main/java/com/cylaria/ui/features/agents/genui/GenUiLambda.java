/*
 * Captures a minimum, a maximum, a label and a unit and replays GenUiRenderer2.PercentageDisplay
 * with them on each invocation, returning Unit.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import callbacks.BinaryFunction;

import kotlin.Unit;

/**
 * Deferred call to PercentageDisplay. The changed argument is not stored, so updateChangedFlags always gets 1.
 */
public final class GenUiLambda implements BinaryFunction {
    public final String label;
    public final double maxValue;
    public final double minValue;
    public final String unit;

    /**
     * minValue and maxValue are not checked against each other; both reach PercentageDisplay as
     * given.
     */
    public GenUiLambda(double minValue, double maxValue, String label, String unit, int changed) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.label = label;
        this.unit = unit;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 must be a non-null Integer; getClass throws on null and the cast throws on any other
        // type.
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        GenUiRenderer2.PercentageDisplay(this.minValue, this.maxValue, this.label, this.unit, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
