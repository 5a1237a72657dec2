/*
 * Captures the arguments of GenUiRenderer2.showInputField, including the int in $weight passed as
 * its third parameter, and replays the call on invoke with the given Composer. The flags in $width
 * get bit 0 set and pass through updateChangedFlags, and the result is always Unit.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.BinaryFunction;
import callbacks.UnaryFunction;
import kotlin.Unit;

public final class GenUiSelectorLambda implements BinaryFunction {
    public final String $text;
    public final String $label;
    public final int $weight;
    public final String $stateKey;
    public final AgentBridge $style;
    public final UnaryFunction $variant;
    public final int $width;

    public GenUiSelectorLambda(String text, String label, int weight, String stateKey, AgentBridge style, UnaryFunction variant, int changed) {
        this.$text = text;
        this.$label = label;
        this.$weight = weight;
        this.$stateKey = stateKey;
        this.$style = style;
        this.$variant = variant;
        // The constructor's changed argument lands in $width, which is what invoke reads as flags.
        this.$width = changed;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$width | 1);
        GenUiRenderer2.showInputField(this.$text, this.$label, this.$weight, this.$stateKey, this.$style, this.$variant, composer, changed);
        return Unit.INSTANCE;
    }
}
