package com.cylaria.ui.features.settings.components;

import kotlin.c0;

/**
 * Each call wraps the stored colour long in a new y0.w_2 and passes it to onColorChange.
 */
public final class ColorChangeAction implements qi.a_2 {
    public final qi.k_2 $onColorChange;
    public final long $selectedColor;

    public ColorChangeAction(long j, qi.k_2 onColorChange) {
        this.$onColorChange = onColorChange;
        this.$selectedColor = j;
    }

    @Override
    public final Object invoke() {
        this.$onColorChange.invoke(new y0.w_2(this.$selectedColor));
        return c0.a;
    }
}
