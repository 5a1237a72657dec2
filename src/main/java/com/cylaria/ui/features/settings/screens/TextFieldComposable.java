/*
 * Replays SettingsStateKt.TextField with four captured strings, a change callback, a long color
 * and an enabled flag each time it is invoked with a Composer.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import callbacks.BinaryFunction;
import callbacks.UnaryFunction;
import kotlin.Unit;

public final class TextFieldComposable implements BinaryFunction {
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final UnaryFunction onValueChange;
    public final String fourthText;
    public final long color;
    public final boolean enabled;
    /**
     * changed is stored and forwarded on every replay, unlike the unused flags argument of the
     * other composable wrappers here.
     */
    public final int changed;

    public TextFieldComposable(String firstText, String secondText, String thirdText, UnaryFunction onValueChange, String fourthText, long color, boolean enabled, int changed) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.onValueChange = onValueChange;
        this.fourthText = fourthText;
        this.color = color;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // changed | 1 sets the lowest bit and keeps the other captured bits before
        // updateChangedFlags. A captured 6 becomes 7, and a captured 1 stays 1.
        SettingsStateKt.TextField(this.firstText, this.secondText, this.thirdText, this.onValueChange, this.fourthText, this.color, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
