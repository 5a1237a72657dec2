/*
 * Redraws one of two four-argument cards with the captured text, value, label and detail when
 * invoked with a Composer: variant 0 calls statusCard and any other variant calls TrendIndicator.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.BinaryFunction;

/**
 * Recomposition callback that redraws a text card of a GenUI document.
 */
public final class GenUiTextLambda implements BinaryFunction {

    public final String detail;
    public final String label;
    /**
     * Untyped, so either renderer receives the object exactly as given.
     */
    public final Object value;

    public final String text;

    public final int variant;

    /**
     * Parameter order is text, value, label, detail, which matches both renderers; variant is the
     * last parameter.
     */
    public GenUiTextLambda(String text, Object value, String label, String detail, int flags, int variant) {
        this.variant = variant;
        this.text = text;
        this.value = value;
        this.label = label;
        this.detail = detail;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o2).getClass();
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                    GenUiRenderer2.statusCard(text, value, label, detail, composer, changed);
                    break;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o2).getClass();
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                    GenUiRenderer2.TrendIndicator(text, value, label, detail, composer, changed);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
