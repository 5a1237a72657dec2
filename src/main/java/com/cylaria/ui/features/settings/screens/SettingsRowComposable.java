/*
 * Captures seven int values and a double factor, and replays SettingsStateKt.SettingsRow with them
 * in field order each time it is invoked with a Composer.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import callbacks.BinaryFunction;
import kotlin.Unit;

public final class SettingsRowComposable implements BinaryFunction {
    /**
     * The seven ints share one type, so swapping two of them in the constructor call still
     * compiles. Their order must match SettingsRow's parameters.
     */
    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;
    public final int fourthValue;
    public final int fifthValue;
    public final int sixthValue;
    public final int seventhValue;
    /**
     * factor is the only non-int value and goes to SettingsRow right after seventhValue.
     */
    public final double factor;

    public SettingsRowComposable(int firstValue, int secondValue, int thirdValue, int fourthValue, int fifthValue, int sixthValue, int seventhValue, double factor, int flags) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
        this.seventhValue = seventhValue;
        this.factor = factor;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The incoming changed value is only cast, which throws if it is not an Integer. A fixed 1
        // goes to updateChangedFlags instead, and the flags argument is never stored.
        SettingsStateKt.SettingsRow(this.firstValue, this.secondValue, this.thirdValue, this.fourthValue, this.fifthValue, this.sixthValue, this.seventhValue, this.factor, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        // Returns Unit.INSTANCE to meet the Object return type of BinaryFunction.
        return Unit.INSTANCE;
    }
}
