/*
 * Redraws a name and a value through renderLabel for variant 0 or renderLabeledValue for any other
 * variant when invoked with a Composer.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.BinaryFunction;

/**
 * Recomposition callback for a named value.
 */
public final class GenUiValueLambda implements BinaryFunction {

    public final int variant;
    public final Object value;
    public final String name;

    /**
     * Only parameter order tells the two constructors apart: name first gives variant 1 and value
     * first gives variant 0. A call with two String arguments matches both, so Java rejects it as
     * ambiguous unless one argument is cast.
     */
    public GenUiValueLambda(String name, Object value, int flags) {
        variant = 1;
        this.name = name;
        this.value = value;
    }

    public GenUiValueLambda(Object value, String name, int flags) {
        variant = 0;
        this.value = value;
        this.name = name;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        int variant = this.variant;
        Composer composer = (Composer) o;
        ((Integer) o2).getClass();
        switch (variant) {
            case 0:
                GenUiRenderer2.renderLabel(androidx.compose.runtime.d_2.T(1), composer, value, name);
                break;
            default:
                GenUiRenderer2.renderLabeledValue(androidx.compose.runtime.d_2.T(1), composer, value, name);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
