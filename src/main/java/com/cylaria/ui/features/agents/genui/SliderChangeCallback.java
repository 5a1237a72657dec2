/*
 * Handles a new slider value: snaps it to the step grid, clamps it to the range, and writes it to
 * the MutableState. When a state key is set, it also stores the value in the AgentBridge under
 * that key.
 */
package com.cylaria.ui.features.agents.genui;

import callbacks.UnaryFunction;
import app.core2.MathAndNavUtils;
import kotlin.Unit;

public final class SliderChangeCallback implements UnaryFunction {
    public final float $step;
    public final float $min;
    public final float $max;
    public final String $stateKey;
    public final androidx.compose.runtime.MutableState $targetVal$delegate;
    public final AgentBridge $store;

    public SliderChangeCallback(float step, float min, float max, String stateKey, androidx.compose.runtime.MutableState targetValDelegate, AgentBridge store) {
        this.$step = step;
        this.$min = min;
        this.$max = max;
        this.$stateKey = stateKey;
        this.$targetVal$delegate = targetValDelegate;
        this.$store = store;
    }

    @Override // callbacks.UnaryFunction
    public final Object invoke(Object obj) {
        float it = (Float) obj;
        float step = this.$step;
        float min = this.$min;
        // snap to the step grid starting at min, then clamp to [min, max]
        Float coerced = MathAndNavUtils.coerceInFloat(step > 0.0f ? Math.round((it - min) / step) * step + min : it, min, this.$max);
        androidx.compose.runtime.MutableState mutableState = this.$targetVal$delegate;
        mutableState.setValue(coerced);
        String str = this.$stateKey;
        if (str != null) {
            // Reads the value back from the state, so the bridge receives the snapped and clamped
            // value rather than the raw input.
            Float value = ((Number) mutableState.getValue()).floatValue();
            this.$store.store(value, str);
        }
        return Unit.INSTANCE;
    }
}
