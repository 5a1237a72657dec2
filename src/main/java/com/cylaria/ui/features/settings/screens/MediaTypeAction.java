/*
 * Handles four background-setting actions that read or set Compose state and, when needed, start a
 * save through SettingsStateKt.launchAction with the scope, the callback and an action object
 * built on the preferences. Kinds 0 and 1 compare the current float value with the stored one and
 * save only beyond a tolerance. Kinds 2 and 3 set the type state to image or video and save only
 * when the stored string is non-empty.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.MutableState;
import com.cylaria.data.preferences.PreferencesManager;
import callbacks.NullaryFunction;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class MediaTypeAction implements NullaryFunction {
    public final int kind;
    public final MutableState valueState;
    public final MutableState storedState;
    public final PreferencesManager preferences;
    public final CoroutineScope scope;
    public final NullaryFunction callback;

    public MediaTypeAction(int kind, MutableState valueState, MutableState storedState, PreferencesManager preferences, CoroutineScope scope, NullaryFunction callback) {
        this.kind = kind;
        this.valueState = valueState;
        this.storedState = storedState;
        this.preferences = preferences;
        this.scope = scope;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                float opacity = ((Number) this.valueState.getValue()).floatValue();
                MutableState opacityState = this.storedState;
                // Saves only when the value really changed
                if (Math.abs(opacity - SettingsStateKt.readOpacity(opacityState)) > 0.01f) {
                    SettingsStateKt.launchAction(this.scope, this.callback, new SaveOpacityPreferenceLambda(this.preferences, this.valueState, opacityState));
                }
                return Unit.INSTANCE;
            case 1:
                float blurRadius = ((Number) this.valueState.getValue()).floatValue();
                MutableState blurState = this.storedState;
                // Blur uses a wider 0.1 tolerance, so 10.05 against a stored 10.0 is skipped and
                // 10.2 is saved.
                if (Math.abs(blurRadius - SettingsStateKt.readBlurRadius(blurState)) > 0.1f) {
                    SettingsStateKt.launchAction(this.scope, this.callback, new SaveBlurRadiusAction(this.preferences, this.valueState, blurState));
                }
                return Unit.INSTANCE;
            case 2:
                // The type is set before the stored string is checked, so the state reads image
                // even when the string is null or empty and no save starts.
                this.valueState.setValue("image");
                String imageValue = (String) this.storedState.getValue();
                if (imageValue != null && imageValue.length() != 0) {
                    SettingsStateKt.launchAction(this.scope, this.callback, new SetImageBackgroundAction(this.preferences));
                }
                return Unit.INSTANCE;
            default:
                // Follows the same order as the image case: the type always becomes video, and
                // only the save depends on the stored string.
                this.valueState.setValue("video");
                String videoValue = (String) this.storedState.getValue();
                if (videoValue != null && videoValue.length() != 0) {
                    SettingsStateKt.launchAction(this.scope, this.callback, new ResetVideoSettings(this.preferences));
                }
                return Unit.INSTANCE;
        }
    }
}
