package com.cylaria.ui.features.chat.components;

import androidx.compose.foundation.layout.c_2;
import androidx.compose.material3.t2_2;
import androidx.compose.material3.v2;
import androidx.compose.material3.v6_2;
import androidx.compose.runtime.d_2;
import androidx.compose.runtime.m;
import androidx.compose.runtime.q_2;
import androidx.compose.ui.o_2;
import com.cylaria.ui.features.settings.screens.SettingsScreens;
import com.cylaria.ui.features.settings.sections.SettingsSections;
import e1.f_2;
import kotlin.c0;
import callbacks.n;

/**
 * Composable icon-and-label row. Kinds 0 and 1 draw it here. Kinds 2 to 4 delegate to
 * SettingsScreens rows, and any other kind goes to SettingsSections.SectionIconRow.
 */
public final class SettingsTextContent implements n {
    // Selects the branch run by invoke.
    public final int kind;
    public final String label;
    public final f_2 icon;

    /**
     * flags is never stored or read. Only kind, icon and label are kept.
     */
    public SettingsTextContent(int flags, int kind, f_2 icon, String label) {
        this.kind = kind;
        this.label = label;
        this.icon = icon;
    }

    /**
     * Always sets kind 5, which reaches the default branch. flags is ignored.
     */
    public SettingsTextContent(f_2 icon, String label, int flags) {
        this.kind = 5;
        this.icon = icon;
        this.label = label;
    }

    /**
     * marker is unused and only separates this signature from the first constructor.
     */
    public SettingsTextContent(f_2 icon, String label, int kind, byte marker) {
        this.kind = kind;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.kind;
        m composer = (m) composerArg;
        switch (i) {
            case 0:
                // Skip recomposition when nothing changed.
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    q_2 composerImpl = (q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return c0.a;
                    }
                }
                // Kind 0 passes a modifier and a theme-derived value. Kind 1 passes null and 0L
                // for those two and relies on the trailing 12 to leave them unset.
                v6_2.b(this.icon, this.label, c_2.o(o_2.a, 16), ((t2_2) ((q_2) composer).l(v2.a)).s, composer, 384, 0);
                return c0.a;
            case 1:
                // Same skip check as kind 0: no redraw when flags say unchanged and the composer
                // allows skipping.
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    q_2 composerImpl = (q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return c0.a;
                    }
                }
                v6_2.b(this.icon, this.label, null, 0L, composer, 0, 12);
                return c0.a;
            case 2:
                ((Integer) changedArg).getClass();
                SettingsScreens.IconRow(d_2.T(1), composer, this.icon, this.label);
                return c0.a;
            case 3:
                ((Integer) changedArg).getClass();
                SettingsScreens.IconTitleRow(d_2.T(1), composer, this.icon, this.label);
                return c0.a;
            case 4:
                ((Integer) changedArg).getClass();
                SettingsScreens.IconHeaderRow(d_2.T(1), composer, this.icon, this.label);
                return c0.a;
            default:
                ((Integer) changedArg).getClass();
                SettingsSections.SectionIconRow(d_2.T(1), composer, this.icon, this.label);
                return c0.a;
        }
    }

}
