/*
 * Forwards a two-argument invoke to one of three row composables chosen by kind: 0 calls
 * TerminalScreensKt.LabeledRow, 1 calls FileBrowserActions.ActionRow, and any other value calls
 * SettingsScreens.SettingsRow. All three receive the same six values in the same order, so the
 * kinds differ only in which function draws the row.
 */
package com.cylaria.terminal.ui;

import com.cylaria.ui.features.chat.webview.workspace.FileBrowserActions;
import com.cylaria.ui.features.settings.screens.SettingsScreens;

public final class ScreenComposable implements qi.n {
    public final int kind;
    public final e1.f_2 modifier;
    public final String title;
    public final String subtitle;
    public final qi.a_2 onClick;
    /**
     * On each call, 1 is ORed into this value before it goes through d_2.T; for example 6 becomes
     * 7, and 7 stays 7.
     */
    public final int changedFlags;

    public ScreenComposable(e1.f_2 vector, String title, String subtitle, qi.a_2 callback, int changed, int kind) {
        this.kind = kind;
        this.modifier = vector;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = callback;
        this.changedFlags = changed;
    }

    @Override
    public final Object invoke(Object _composer, Object _flags) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) _composer;
                ((Integer) _flags).getClass();
                int changed = androidx.compose.runtime.d_2.T(this.changedFlags | 1);
                qi.a_2 nullaryFunction = this.onClick;
                String str = this.subtitle;
                String str2 = this.title;
                e1.f_2 modifier = this.modifier;
                TerminalScreensKt.LabeledRow(changed, composer, modifier, str2, str, nullaryFunction);
                return kotlin.c0.a;
            case 1:
                androidx.compose.runtime.m composer2 = (androidx.compose.runtime.m) _composer;
                ((Integer) _flags).getClass();
                int changed2 = androidx.compose.runtime.d_2.T(this.changedFlags | 1);
                qi.a_2 nullaryFunction2 = this.onClick;
                String str3 = this.subtitle;
                String str4 = this.title;
                e1.f_2 composeModifier = this.modifier;
                FileBrowserActions.ActionRow(changed2, composer2, composeModifier, str4, str3, nullaryFunction2);
                return kotlin.c0.a;
            default:
                androidx.compose.runtime.m composer3 = (androidx.compose.runtime.m) _composer;
                ((Integer) _flags).getClass();
                int changed3 = androidx.compose.runtime.d_2.T(this.changedFlags | 1);
                qi.a_2 nullaryFunction3 = this.onClick;
                String str5 = this.subtitle;
                String str6 = this.title;
                e1.f_2 composeModifier2 = this.modifier;
                SettingsScreens.SettingsRow(changed3, composer3, composeModifier2, str6, str5, nullaryFunction3);
                return kotlin.c0.a;
        }
    }

    /**
     * This constructor fixes kind at 0, so it always yields the LabeledRow branch. Its parameters
     * come in a different order from the six-argument constructor.
     */
    public ScreenComposable(String str, String str2, qi.a_2 nullaryFunction, e1.f_2 vector, int i) {
        this.kind = 0;
        this.title = str;
        this.subtitle = str2;
        this.onClick = nullaryFunction;
        this.modifier = vector;
        this.changedFlags = i;
    }
}
