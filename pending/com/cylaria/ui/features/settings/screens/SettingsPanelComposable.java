/*
 * Holds twenty-two no-argument callbacks captured at construction and replays
 * SettingsStateKt.SettingsPanel with them, in field order, each time it is invoked with a Composer
 * and a changed Integer. The constructor only stores the callbacks, and invoke only reads them, so
 * an instance never changes after it is built. The incoming changed value is cast to Integer and
 * dropped. The value passed on as SettingsPanel's last argument is always d_2.T(1).
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import kotlin.Unit;

/**
 * Implements BinaryFunction, so the two arguments arrive as plain Objects. The casts in invoke
 * throw ClassCastException if the first argument is not a Composer or the second is not an
 * Integer.
 */
public final class SettingsPanelComposable implements BinaryFunction {
    /**
     * All twenty-two fields share one type, so two callbacks swapped in the constructor call still
     * compile. Their order must match SettingsPanel's parameter order exactly.
     */
    public final NullaryFunction firstAction;
    public final NullaryFunction secondAction;
    public final NullaryFunction thirdAction;
    public final NullaryFunction fourthAction;
    public final NullaryFunction fifthAction;
    public final NullaryFunction sixthAction;
    public final NullaryFunction seventhAction;
    public final NullaryFunction eighthAction;
    public final NullaryFunction ninthAction;
    public final NullaryFunction tenthAction;
    public final NullaryFunction eleventhAction;
    public final NullaryFunction twelfthAction;
    public final NullaryFunction thirteenthAction;
    public final NullaryFunction fourteenthAction;
    public final NullaryFunction fifteenthAction;
    public final NullaryFunction sixteenthAction;
    public final NullaryFunction seventeenthAction;
    public final NullaryFunction eighteenthAction;
    public final NullaryFunction nineteenthAction;
    public final NullaryFunction twentiethAction;
    public final NullaryFunction twentyFirstAction;
    public final NullaryFunction twentySecondAction;

    /**
     * flags is accepted but never stored or read, so the value given for it has no effect on the
     * replay.
     */
    public SettingsPanelComposable(NullaryFunction firstAction, NullaryFunction secondAction, NullaryFunction thirdAction, NullaryFunction fourthAction, NullaryFunction fifthAction, NullaryFunction sixthAction, NullaryFunction seventhAction, NullaryFunction eighthAction, NullaryFunction ninthAction, NullaryFunction tenthAction, NullaryFunction eleventhAction, NullaryFunction twelfthAction, NullaryFunction thirteenthAction, NullaryFunction fourteenthAction, NullaryFunction fifteenthAction, NullaryFunction sixteenthAction, NullaryFunction seventeenthAction, NullaryFunction eighteenthAction, NullaryFunction nineteenthAction, NullaryFunction twentiethAction, NullaryFunction twentyFirstAction, NullaryFunction twentySecondAction, int flags) {
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
        this.seventhAction = seventhAction;
        this.eighthAction = eighthAction;
        this.ninthAction = ninthAction;
        this.tenthAction = tenthAction;
        this.eleventhAction = eleventhAction;
        this.twelfthAction = twelfthAction;
        this.thirteenthAction = thirteenthAction;
        this.fourteenthAction = fourteenthAction;
        this.fifteenthAction = fifteenthAction;
        this.sixteenthAction = sixteenthAction;
        this.seventeenthAction = seventeenthAction;
        this.eighteenthAction = eighteenthAction;
        this.nineteenthAction = nineteenthAction;
        this.twentiethAction = twentiethAction;
        this.twentyFirstAction = twentyFirstAction;
        this.twentySecondAction = twentySecondAction;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The constant 1 goes through d_2.T instead of the received changed value, so the caller's
        // flags are never forwarded.
        SettingsStateKt.SettingsPanel(this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction, this.eighthAction, this.ninthAction, this.tenthAction, this.eleventhAction, this.twelfthAction, this.thirteenthAction, this.fourteenthAction, this.fifteenthAction, this.sixteenthAction, this.seventeenthAction, this.eighteenthAction, this.nineteenthAction, this.twentiethAction, this.twentyFirstAction, this.twentySecondAction, composer, d_2.T(1));
        // Returns Unit.INSTANCE to meet the Object return type of BinaryFunction.
        return Unit.INSTANCE;
    }
}
