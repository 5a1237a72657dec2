package com.cylaria.ui.features.packages.screens;

/** Returns {@code percent / 100f} as a boxed Float. */
public final class PercentFraction implements kotlin.jvm.functions.Function0 {
    /**
     * Any int is accepted. The result is never clamped to a range.
     */
    public final int percent;

    public PercentFraction(int percent) {
        this.percent = percent;
    }

    @Override
    public final Object invoke() {
        // For example, 50 gives 0.5f, 150 gives 1.5f, and -20 gives -0.2f.
        return Float.valueOf((float) this.percent / 100.0f);
    }
}
