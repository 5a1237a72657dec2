package com.cylaria.ui.features.settings.components;

import androidx.compose.runtime.d_2;
import androidx.compose.runtime.m;
import androidx.compose.ui.c_2;
import androidx.compose.ui.r_2;

import com.cylaria.ui.features.settings.screens.SettingsScreens;

import kotlin.c0;

/**
 * Two bodies share one class. $arg1 to $arg3 hold different types per classId, so the casts in
 * invoke must match what that classId's constructor stored.
 */
public final class SettingsSectionLambda implements qi.n {
    // Selects which composable body this instance renders.
    public final int $r8$classId;
    public final Object $arg1;
    public final Object $arg2;
    public final Object $arg3;
    public final String $text;
    public final int $changed;
    public final int $default;

    /**
     * Always sets classId 0. The last int is not stored.
     */
    public SettingsSectionLambda(int i, int i2, ExportState exportState, String str, qi.a_2 onClick, qi.a_2 onDismiss, int i3) {
        this.$r8$classId = 0;
        this.$changed = i;
        this.$default = i2;
        this.$arg1 = exportState;
        this.$text = str;
        this.$arg2 = onClick;
        this.$arg3 = onDismiss;
    }

    /**
     * Always sets classId 1. Here $changed and $default are forwarded to LabelValueText as its
     * flag arguments.
     */
    public SettingsSectionLambda(String str, String str2, r_2 modifier, c_2 alignment, int i, int i2) {
        this.$r8$classId = 1;
        this.$text = str;
        this.$arg1 = str2;
        this.$arg2 = modifier;
        this.$arg3 = alignment;
        this.$changed = i;
        this.$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                ExportState exportState = (ExportState) this.$arg1;
                qi.a_2 onClick = (qi.a_2) this.$arg2;
                qi.a_2 onDismiss = (qi.a_2) this.$arg3;
                m composer = (m) obj;
                ((Integer) obj2).intValue();
                // This case forwards the stored $changed and $default as the first two positional
                // arguments. The flags come from the fixed value 24577 rather than from the stored
                // fields.
                int $changed = d_2.T(24577);
                SettingsComponentsKt.ShowLibraryBackupOperation(this.$changed, this.$default, exportState, this.$text, onClick, onDismiss, composer, $changed);
                return c0.a;
            default:
                String str = (String) this.$arg1;
                r_2 modifier = (r_2) this.$arg2;
                c_2 alignment = (c_2) this.$arg3;
                m composer2 = (m) obj;
                ((Integer) obj2).intValue();
                // Bit 0 is set on the stored flags, for example 2 becomes 3.
                SettingsScreens.LabelValueText(this.$text, str, modifier, alignment, composer2, d_2.T(this.$changed | 1), this.$default);
                return c0.a;
        }
    }
}
