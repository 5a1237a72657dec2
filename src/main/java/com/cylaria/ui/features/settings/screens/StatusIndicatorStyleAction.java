/*
 * Sets one of two status indicator styles when invoked: index 0 picks FULLSCREEN_RAINBOW and any
 * other index picks TOP_BAR. The preferences, the state holding the style and a visibility state
 * are captured at construction and updated together on each call.
 */
package com.cylaria.ui.features.settings.screens;

import android.content.SharedPreferences;
import androidx.compose.runtime.MutableState;
import callbacks.NullaryFunction;
import kotlin.Unit;

public final class StatusIndicatorStyleAction implements NullaryFunction {
    /**
     * 0 selects FULLSCREEN_RAINBOW; every other value, negatives included, selects TOP_BAR.
     */
    public final int index;
    public final SharedPreferences preferences;
    public final MutableState styleState;
    public final MutableState visibleState;

    public StatusIndicatorStyleAction(SharedPreferences preferences, MutableState styleState, MutableState visibleState,
            int index) {
        this.index = index;
        this.preferences = preferences;
        this.styleState = styleState;
        this.visibleState = visibleState;
    }

    @Override // callbacks.NullaryFunction
    public final Object invoke() {
        int index = this.index;
        MutableState styleState = this.styleState;
        MutableState visibleState = this.visibleState;
        SharedPreferences sharedPreferences = this.preferences;
        Unit unit = Unit.INSTANCE;
        // Selects the style, stores it and marks the change as shown.
        switch (index) {
            case 0:
                styleState.setValue(StatusIndicatorStyle.FULLSCREEN_RAINBOW);
                // The enum name is saved under status_indicator_style, so renaming a constant
                // changes the stored text; apply queues the write without returning a result.
                sharedPreferences.edit().putString("status_indicator_style", StatusIndicatorStyle.FULLSCREEN_RAINBOW.name()).apply();
                SettingsScreens.setVisible(visibleState, true);
                return unit;
            default:
                styleState.setValue(StatusIndicatorStyle.TOP_BAR);
                sharedPreferences.edit().putString("status_indicator_style", StatusIndicatorStyle.TOP_BAR.name()).apply();
                SettingsScreens.setVisible(visibleState, true);
                return unit;
        }
    }
}
