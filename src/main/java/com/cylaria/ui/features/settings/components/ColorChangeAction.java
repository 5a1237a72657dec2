package com.cylaria.ui.features.settings.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Each call wraps the stored colour long in a new Compose Color and passes it to onColorChange.
 */
public final class ColorChangeAction implements Function0 {
    public final Function1 $onColorChange;
    public final long $selectedColor;

    public ColorChangeAction(long selectedColor, Function1 onColorChange) {
        this.$onColorChange = onColorChange;
        this.$selectedColor = selectedColor;
    }

    @Override
    public final Object invoke() {
        this.$onColorChange.invoke(BoxedColors.boxColor(this.$selectedColor));
        return Unit.INSTANCE;
    }
}
