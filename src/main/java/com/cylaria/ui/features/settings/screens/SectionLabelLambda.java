/*
 * Wraps two section-heading composables in one two-argument callback, chosen by kind. The
 * three-argument constructor selects SettingsScreens.SectionLabel and the two-argument one selects
 * SettingsSections.SectionTitle. invoke takes the Composer from its first argument, ignores the
 * second, and computes the change flags again before each call.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.Composer;
import callbacks.BinaryFunction;
import com.cylaria.ui.features.settings.sections.SettingsSections;
import kotlin.Unit;

public final class SectionLabelLambda implements BinaryFunction {
    public final int kind;
    public final String title;
    public final int changed;

    /**
     * Builds kind 0; the middle int parameter is accepted but not stored.
     */
    public SectionLabelLambda(int changed, int unused, String title) {
        this.kind = 0;
        this.changed = changed;
        this.title = title;
    }

    public SectionLabelLambda(String title, int changed) {
        this.kind = 1;
        this.title = title;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        final int kind = this.kind;
        final Composer composer = (Composer) arg1;
        switch (kind) {
            case 0: {
                // Kind 0 forwards the stored int as SectionLabel's first parameter and passes only
                // the constant 1 through updateChangedFlags, whereas kind 1 folds the stored value
                // into the flags.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                SettingsScreens.SectionLabel(this.changed, this.title, composer, changedFlags);
                break;
            }
            default: {
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SettingsSections.SectionTitle(this.title, composer, changedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
