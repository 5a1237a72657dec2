package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import com.cylaria.core.media.MediaGenEntry;
import kotlin.Unit;

/**
 * Replays MediaItem with the captured entry, label, two flags and callbacks. The three
 * NullaryFunction actions share one type, so a swap still compiles, and their order must match
 * that of MediaItem. updateChangedFlags always gets 1, and flags is never stored.
 */
public final class MediaItemComposable implements BinaryFunction {
    public final MediaGenEntry entry;
    public final String label;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final UnaryFunction onChange;
    public final NullaryFunction firstAction;
    public final NullaryFunction secondAction;
    public final NullaryFunction thirdAction;

    public MediaItemComposable(MediaGenEntry entry, String label, boolean firstFlag, boolean secondFlag, UnaryFunction onChange, NullaryFunction firstAction, NullaryFunction secondAction, NullaryFunction thirdAction, int flags) {
        this.entry = entry;
        this.label = label;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.onChange = onChange;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        SettingsStateKt.MediaItem(this.entry, this.label, this.firstFlag, this.secondFlag, this.onChange, this.firstAction, this.secondAction, this.thirdAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
