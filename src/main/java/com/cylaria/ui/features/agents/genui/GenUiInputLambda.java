/*
 * Captures the eight arguments of GenUiRenderer2.labeledSlider, three of them floats, and replays
 * that call whenever invoke receives a Composer. The stored flags in $original get bit 0 set and
 * pass through updateChangedFlags. The Integer argument is only unboxed, so a non-Integer throws
 * ClassCastException.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.BinaryFunction;
import callbacks.UnaryFunction;
import kotlin.Unit;

public final class GenUiInputLambda implements BinaryFunction {
    public final String $elementIds;
    public final String $caption;
    public final float $interpolation;
    public final float $rulerMarkers;
    public final float $range;
    public final String $stateKey;
    public final AgentBridge $compositionLocalContext;
    public final UnaryFunction $offsets;
    public final int $original;

    /**
     * The three floats reach labeledSlider in the order they arrive here, as its third, fourth and
     * fifth arguments.
     */
    public GenUiInputLambda(String elementIds, String caption, float interpolation, float rulerMarkers, float range, String stateKey, AgentBridge agentBridge, UnaryFunction offsets, int changed) {
        this.$elementIds = elementIds;
        this.$caption = caption;
        this.$interpolation = interpolation;
        this.$rulerMarkers = rulerMarkers;
        this.$range = range;
        this.$stateKey = stateKey;
        this.$compositionLocalContext = agentBridge;
        this.$offsets = offsets;
        this.$original = changed;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$original | 1);
        GenUiRenderer2.labeledSlider(this.$elementIds, this.$caption, this.$interpolation, this.$rulerMarkers, this.$range, this.$stateKey, this.$compositionLocalContext, this.$offsets, composer, changed);
        return Unit.INSTANCE;
    }
}
