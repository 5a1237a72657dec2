/*
 * Captures every argument of GenUiRenderer2.showSection so the call can be replayed through
 * BinaryFunction.invoke with whatever Composer is supplied. The captured values stay fixed after
 * construction; only the Composer varies between calls. The Integer second argument is unboxed, so
 * anything other than an Integer throws, but its value is ignored.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.BinaryFunction;
import callbacks.UnaryFunction;
import java.util.List;
import kotlin.Unit;
import layout.ArrangementSpec;

public final class GenUiPanelLambda implements BinaryFunction {
    public final List $stateKeys;
    public final AgentBridge $actions;
    public final UnaryFunction $onChange;
    public final String $text;
    public final String $variant;
    public final float $width;
    public final androidx.compose.ui.h_2 $weight;
    public final ArrangementSpec $style;
    public final int $$changed;

    public GenUiPanelLambda(List stateKeys, AgentBridge actions, UnaryFunction onChange, String text, String variant, float width, androidx.compose.ui.h_2 weight, ArrangementSpec style, int changed) {
        this.$stateKeys = stateKeys;
        this.$actions = actions;
        this.$onChange = onChange;
        this.$text = text;
        this.$variant = variant;
        this.$width = width;
        this.$weight = weight;
        this.$style = style;
        this.$$changed = changed;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Bit 0 is forced on in the stored flags before they pass through d_2.T and into
        // showSection.
        int changed = androidx.compose.runtime.d_2.T(this.$$changed | 1);
        GenUiRenderer2.showSection(this.$stateKeys, this.$actions, this.$onChange, this.$text, this.$variant, this.$width, this.$weight, this.$style, composer, changed);
        return Unit.INSTANCE;
    }
}
