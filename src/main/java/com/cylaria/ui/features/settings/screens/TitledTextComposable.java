package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import callbacks.BinaryFunction;
import kotlin.Unit;

/**
 * Replays TitledText with the captured strings and colors. The changed value is only cast, updateChangedFlags
 * always gets 1, and flags is never stored.
 */
public final class TitledTextComposable implements BinaryFunction {
    public final String title;
    public final String text;
    public final long titleColor;
    public final long textColor;

    public TitledTextComposable(String title, String text, long titleColor, long textColor, int flags) {
        this.title = title;
        this.text = text;
        this.titleColor = titleColor;
        this.textColor = textColor;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        SettingsStateKt.TitledText(this.title, this.text, this.titleColor, this.textColor, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
