/*
 * Chooses a screen composable by screenId and renders it with the stored content callback and the
 * Composer it is handed. Id 0 renders the help screen, id 3 the custom headers screen, and ids 1
 * to 12 other than 3 each render one SettingsScreens screen. Any other id falls through to the
 * developer settings screen. Every branch gets flags built the same way from changedFlags, and
 * invoke always returns Unit.
 */
package com.cylaria.ui.features.help.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;

import app.support.HelpScreenKt;

import com.cylaria.ui.features.settings.screens.CustomHeadersScreen;
import com.cylaria.ui.features.settings.screens.SettingsScreens;

import kotlin.Unit;

public final class HelpScreenLambda implements qi.n {
    public final qi.a_2 content;
    /**
     * Fixed at construction and read once per invoke to pick the branch.
     */
    public final int screenId;
    public final int changedFlags;

    /**
     * The constructor takes arguments in the order flags, id, content, which differs from the
     * order the fields are declared in.
     */
    public HelpScreenLambda(int changedFlags, int screenId, qi.a_2 content) {
        this.screenId = screenId;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int screenId = this.screenId;
        Composer composer = (Composer) obj;
        Integer argFlags = (Integer) obj2;
        // Ids 13 and above, and negative ids, reach the default branch rather than failing.
        switch (screenId) {
            case 0: {
                // Case 0 checks with getClass while the other cases unbox with intValue; either
                // way a null argument throws NullPointerException, and the Integer's value is
                // never used.
                argFlags.getClass();
                // OR with 1 always sets the lowest bit before the call to d_2.T; for example,
                // changedFlags 6 becomes 7 and changedFlags 7 stays 7.
                int updatedFlags = d_2.T(this.changedFlags | 1);
                HelpScreenKt.HelpScreen(this.content, composer, updatedFlags);
                break;
            }
            case 1: {
                argFlags.intValue();
                int updatedFlags = d_2.T(this.changedFlags | 1);
                SettingsScreens.GeneralSettingsScreen(this.content, composer, updatedFlags);
                break;
            }
            case 2: {
                argFlags.intValue();
                int updatedFlags = d_2.T(this.changedFlags | 1);
                SettingsScreens.AppearanceSettingsScreen(this.content, composer, updatedFlags);
                break;
            }
            case 3: {
                argFlags.intValue();
                int updatedFlags = d_2.T(this.changedFlags | 1);
                // This is the only branch that targets CustomHeadersScreen rather than
                // SettingsScreens.
                CustomHeadersScreen.Content(this.content, composer, updatedFlags);
                break;
            }
            case 4: {
                argFlags.intValue();
                int updatedFlags = d_2.T(this.changedFlags | 1);
                SettingsScreens.ModelSettingsScreen(this.content, composer, updatedFlags);
                break;
            }
            case 5: {
                argFlags.intValue();
                int updatedFlags = d_2.T(this.changedFlags | 1);
                SettingsScreens.ChatSettingsScreen(this.content, composer, updatedFlags);
                break;
            }
            case 6: {
                argFlags.intValue();
                int updatedFlags = d_2.T(this.changedFlags | 1);
                SettingsScreens.PrivacySettingsScreen(this.content, composer, updatedFlags);
                break;
            }
            case 7: {
                argFlags.intValue();
                int updatedFlags = d_2.T(this.changedFlags | 1);
                SettingsScreens.NotificationSettingsScreen(this.content, composer, updatedFlags);
                break;
            }
            case 8: {
                argFlags.intValue();
                int updatedFlags = d_2.T(this.changedFlags | 1);
                SettingsScreens.StorageSettingsScreen(this.content, composer, updatedFlags);
                break;
            }
            case 9: {
                argFlags.intValue();
                int updatedFlags = d_2.T(this.changedFlags | 1);
                SettingsScreens.ToolsSettingsScreen(this.content, composer, updatedFlags);
                break;
            }
            case 10: {
                argFlags.intValue();
                int updatedFlags = d_2.T(this.changedFlags | 1);
                SettingsScreens.AdvancedSettingsScreen(this.content, composer, updatedFlags);
                break;
            }
            case 11: {
                argFlags.intValue();
                int updatedFlags = d_2.T(this.changedFlags | 1);
                SettingsScreens.AccountSettingsScreen(this.content, composer, updatedFlags);
                break;
            }
            case 12: {
                argFlags.intValue();
                int updatedFlags = d_2.T(this.changedFlags | 1);
                SettingsScreens.AboutSettingsScreen(this.content, composer, updatedFlags);
                break;
            }
            // Catches every id not listed above, so a mistyped id silently shows developer
            // settings.
            default: {
                argFlags.intValue();
                int updatedFlags = d_2.T(this.changedFlags | 1);
                SettingsScreens.DeveloperSettingsScreen(this.content, composer, updatedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
