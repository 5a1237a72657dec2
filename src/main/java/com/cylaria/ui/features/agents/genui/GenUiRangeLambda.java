/*
 * Redraws ProgressWithLabel with the captured start, end and label each time it is invoked with a
 * Composer.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.BinaryFunction;

/**
 * Recomposition callback for a labelled progress indicator.
 */
public final class GenUiRangeLambda implements BinaryFunction {

    /**
     * start and end go to ProgressWithLabel unchanged; no range check is done here.
     */
    public final double start;
    public final double end;
    public final String label;

    public GenUiRangeLambda(double start, double end, String label, int flags) {
        this.start = start;
        this.end = end;
        this.label = label;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Integer) o2).getClass();
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        GenUiRenderer2.ProgressWithLabel(start, end, label, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
