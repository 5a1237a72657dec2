/*
 * Callback that draws SettingsScreen again with the section id, item id, back and save callbacks
 * and content captured at construction. The Composer arrives as the first argument, the second is
 * ignored, and the change flags are derived from a fixed constant each time.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.Composer;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import kotlin.Unit;

public final class SettingsContentLambda2 implements BinaryFunction {
    public final long sectionId;
    public final long itemId;
    public final NullaryFunction onBack;
    public final NullaryFunction onSave;
    public final UnaryFunction content;

    /**
     * The trailing int is accepted but not stored.
     */
    public SettingsContentLambda2(long sectionId, long itemId, NullaryFunction onBack, NullaryFunction onSave, UnaryFunction content, int unused) {
        this.sectionId = sectionId;
        this.itemId = itemId;
        this.onBack = onBack;
        this.onSave = onSave;
        this.content = content;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3457);
        SettingsScreens.SettingsScreen(this.sectionId, this.itemId, this.onBack, this.onSave, this.content, composer, changed);
        return Unit.INSTANCE;
    }
}
