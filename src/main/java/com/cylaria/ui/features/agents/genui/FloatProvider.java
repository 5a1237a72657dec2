package com.cylaria.ui.features.agents.genui;

import callbacks.NullaryFunction;

/**
 * Supplies a value derived from a float; the last variant clamps it to [0, 1].
 */
public final class FloatProvider implements NullaryFunction {

    public final int variant;
    public final float value;

    public FloatProvider(int variant, float value) {
        this.variant = variant;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Variants 1 and 2 both pass value to mutableFloatStateOf.
        switch (variant) {
            case 0:
                Float boxed = Float.valueOf(value);
                return boxed;
            case 1:
                return androidx.compose.runtime.PrimitiveSnapshotStateKt.mutableFloatStateOf(value);
            case 2:
                return androidx.compose.runtime.PrimitiveSnapshotStateKt.mutableFloatStateOf(value);
            default:
                // For example, 1.4 gives 1.0 and -0.2 gives 0.0. NaN passes through unchanged,
                // because Math.min and Math.max return NaN.
                float clamped = Math.max(0.0f, Math.min(1.0f, value));
                Float boxedClamped = Float.valueOf(clamped);
                return boxedClamped;
        }
    }
}
