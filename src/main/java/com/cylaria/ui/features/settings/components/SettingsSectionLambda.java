/*
 * Serves two different composables from one class. Id 0, set by the first constructor, calls
 * SettingsComponentsKt.ShowLibraryBackupOperation, and id 1, set by the second, calls
 * SettingsScreens.LabelValueText. The three Object slots hold different types per constructor: an
 * ExportState and two NullaryFunction callbacks for id 0, and a String, Modifier and Alignment for
 * id 1. Each branch casts them back to those types, and both return Unit.
 */
package com.cylaria.ui.features.settings.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import com.cylaria.ui.features.settings.screens.SettingsScreens;

import kotlin.Unit;

public final class SettingsSectionLambda implements kotlin.jvm.functions.Function2 {
    // Selects which composable body this instance renders.
    public final int $r8$classId;
    public final Object $arg1;
    public final Object $arg2;
    public final Object $arg3;
    public final String $text;
    public final int $changed;
    public final int $default;

    /**
     * Fixes id 0. i and i2 land in $changed and $default but reach ShowLibraryBackupOperation as
     * its first two arguments, not as trailing flags.
     */
    public SettingsSectionLambda(int i, int i2, ExportState exportState, String str, callbacks.NullaryFunction onClick, callbacks.NullaryFunction onDismiss, int i3) {
        this.$r8$classId = 0;
        this.$changed = i;
        this.$default = i2;
        this.$arg1 = exportState;
        this.$text = str;
        this.$arg2 = onClick;
        this.$arg3 = onDismiss;
    }

    public SettingsSectionLambda(String text, String value, Modifier modifier, Alignment alignment, int changed, int defaultMask) {
        this.$r8$classId = 1;
        this.$text = text;
        this.$arg1 = value;
        this.$arg2 = modifier;
        this.$arg3 = alignment;
        this.$changed = changed;
        this.$default = defaultMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any id other than 0 takes the LabelValueText branch; the two constructors only ever set
        // 0 or 1.
        switch (this.$r8$classId) {
            case 0:
                ExportState exportState = (ExportState) this.$arg1;
                callbacks.NullaryFunction onClick = (callbacks.NullaryFunction) this.$arg2;
                callbacks.NullaryFunction onDismiss = (callbacks.NullaryFunction) this.$arg3;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // This branch feeds the constant 24577 to updateChangedFlags, because its stored
                // ints are already passed as the leading arguments.
                int $changed = RecomposeScopeImplKt.updateChangedFlags(24577);
                SettingsComponentsKt.ShowLibraryBackupOperation(this.$changed, this.$default, exportState, this.$text, onClick, onDismiss, composer, $changed);
                return Unit.INSTANCE;
            default:
                String str = (String) this.$arg1;
                Modifier modifier = (Modifier) this.$arg2;
                Alignment alignment = (Alignment) this.$arg3;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Here the stored $changed is ORed with 1 first, so 2 becomes 3, and $default goes
                // last.
                SettingsScreens.LabelValueText(this.$text, str, modifier, alignment, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$default);
                return Unit.INSTANCE;
        }
    }
}
