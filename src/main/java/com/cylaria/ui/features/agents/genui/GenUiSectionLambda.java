/*
 * Defers one of five GenUiRenderer2 chart renderers that share one signature of two lists and a
 * string. classId 0 calls BarChart, 1 renderBarChart, 2 LabeledBarChart, 3 showBarChart, and any
 * other value showSeriesChart. The Composer cast and Integer unboxing run once before the switch.
 * Each branch passes flags built from the constant 1 through updateChangedFlags.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.BinaryFunction;
import java.util.List;
import kotlin.Unit;

public final class GenUiSectionLambda implements BinaryFunction {
    public final int classId;
    /**
     * Stored as Object, but the constructor fills it only with a List, as it does $columnSpec, so
     * the List casts in invoke hold in every branch.
     */
    public final Object $stateKeys;
    public final Object $columnSpec;
    public final String $tokens;

    public GenUiSectionLambda(List stateKeys, List columnSpec, String tokens, int changed, int classId) {
        this.classId = classId;
        this.$stateKeys = stateKeys;
        this.$columnSpec = columnSpec;
        this.$tokens = tokens;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object p1, Object p2) {
        int classId = this.classId;
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Any classId outside 0 to 3, negative values included, reaches showSeriesChart.
        switch (classId) {
            case 0: {
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                GenUiRenderer2.BarChart((List) this.$stateKeys, (List) this.$columnSpec, this.$tokens, composer, changed);
                break;
            }
            case 1: {
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                GenUiRenderer2.renderBarChart((List) this.$stateKeys, (List) this.$columnSpec, this.$tokens, composer, changed);
                break;
            }
            case 2: {
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                GenUiRenderer2.LabeledBarChart((List) this.$stateKeys, (List) this.$columnSpec, this.$tokens, composer, changed);
                break;
            }
            case 3: {
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                GenUiRenderer2.showBarChart((List) this.$stateKeys, (List) this.$columnSpec, this.$tokens, composer, changed);
                break;
            }
            default: {
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                GenUiRenderer2.showSeriesChart((List) this.$stateKeys, (List) this.$columnSpec, this.$tokens, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
