/*
 * Runs one of twenty appearance and preference actions, chosen by the action code given at
 * construction, when invoked as a no-argument callback. Every code except 8 first writes a new
 * value into the shared MutableState so the screen reflects it at once. Each code then builds a
 * coroutine object around the PreferencesManager and starts it through
 * SettingsScreens.launchAction together with scope and onUpdate. Codes 0 and 1 step a number
 * within 0 to 16, and codes 8 and 15 give the coroutine the state holder itself.
 */
package com.cylaria.ui.features.settings.screens;

import app.core2.MathAndNavUtils;
import androidx.compose.runtime.MutableState;
import callbacks.NullaryFunction;
import com.cylaria.data.preferences.PreferencesManager;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ThemeSettingsActions implements NullaryFunction {
    /**
     * Selects the branch in invoke. Values 0 to 18 have their own cases, and any other value,
     * negative included, goes to the default branch that stores "bubble".
     */
    public final int action;
    /**
     * Shared with the caller. Depending on the code it holds a Number, a String, a Boolean or
     * null, so each branch assumes the type it reads or writes.
     */
    public final MutableState state;
    public final PreferencesManager preferences;
    public final CoroutineScope scope;
    public final NullaryFunction onUpdate;

    public ThemeSettingsActions(int action, MutableState state, PreferencesManager preferences, CoroutineScope scope, NullaryFunction onUpdate) {
        this.action = action;
        this.state = state;
        this.preferences = preferences;
        this.scope = scope;
        this.onUpdate = onUpdate;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            case 0 -> {
                MutableState state = this.state;
                // Reads the current number, subtracts 1 and clamps the result to 0 through 16, so
                // 0 stays 0 and 5 becomes 4. The same clamped value is stored and handed to the
                // coroutine, so the two agree.
                float fontScale = MathAndNavUtils.coerceInFloat(((Number) state.getValue()).floatValue() - 1.0f, 0.0f, 16.0f);
                state.setValue(fontScale);
                UpdateFloatPreferenceAction updateFloatPreference = new UpdateFloatPreferenceAction(preferences, fontScale, null);
                SettingsScreens.launchAction(scope, onUpdate, updateFloatPreference);
            }
            case 1 -> {
                MutableState state = this.state;
                // Mirrors code 0 in the other direction: 16 stays 16, and 15.5 becomes 16.
                float fontScale = MathAndNavUtils.coerceInFloat(((Number) state.getValue()).floatValue() + 1.0f, 0.0f, 16.0f);
                state.setValue(fontScale);
                SaveFloatPreferenceLambda saveFloatPreference = new SaveFloatPreferenceLambda(preferences, fontScale, null);
                SettingsScreens.launchAction(scope, onUpdate, saveFloatPreference);
            }
            case 2 -> {
                // The state is written before the launch, so the screen changes while the
                // coroutine is still pending. onUpdate is only passed on to launchAction and is
                // never called directly in this class.
                state.setValue("light");
                SetLightThemeAction2 setLightTheme = new SetLightThemeAction2(preferences, null);
                SettingsScreens.launchAction(scope, onUpdate, setLightTheme);
            }
            case 3 -> {
                // Codes 3, 7 and 17 all store "dark", and codes 2, 6 and 16 all store "light", but
                // each launches a different coroutine class. So the code chosen, not the stored
                // string, decides which coroutine runs.
                state.setValue("dark");
                ThemeResetter themeResetter = new ThemeResetter(preferences, null);
                SettingsScreens.launchAction(scope, onUpdate, themeResetter);
            }
            case 4 -> {
                state.setValue("amoled");
                SetAmoledThemeCoroutine setAmoledTheme = new SetAmoledThemeCoroutine(preferences, null);
                SettingsScreens.launchAction(scope, onUpdate, setAmoledTheme);
            }
            case 5 -> {
                state.setValue("auto");
                ResetPreferenceToAuto resetToAuto = new ResetPreferenceToAuto(preferences, null);
                SettingsScreens.launchAction(scope, onUpdate, resetToAuto);
            }
            case 6 -> {
                state.setValue("light");
                ResetThemeToLight resetThemeToLight = new ResetThemeToLight(preferences, null);
                SettingsScreens.launchAction(scope, onUpdate, resetThemeToLight);
            }
            case 7 -> {
                state.setValue("dark");
                DarkThemePreferenceSaver saveDarkTheme = new DarkThemePreferenceSaver(preferences, null);
                SettingsScreens.launchAction(scope, onUpdate, saveDarkTheme);
            }
            case 8 -> {
                // Code 8 leaves the state untouched and passes the state holder itself, so that
                // coroutine works from the holder rather than from a value captured here.
                SaveFontScaleAction saveFontScale = new SaveFontScaleAction(preferences, state, null);
                SettingsScreens.launchAction(scope, onUpdate, saveFontScale);
            }
            case 9 -> {
                state.setValue("system");
                SetSystemTheme setSystemTheme = new SetSystemTheme(preferences, null);
                SettingsScreens.launchAction(scope, onUpdate, setSystemTheme);
            }
            case 10 -> {
                state.setValue("file");
                ResetPreferencesAction3 resetPreferencesFile = new ResetPreferencesAction3(preferences, null);
                SettingsScreens.launchAction(scope, onUpdate, resetPreferencesFile);
            }
            case 11 -> {
                // Codes 11 and 12 clear the state to null rather than to a string, so anything
                // reading this state has to accept null.
                state.setValue(null);
                ResetPreferencesCoroutine resetPreferencesCoroutine = new ResetPreferencesCoroutine(preferences, null);
                SettingsScreens.launchAction(scope, onUpdate, resetPreferencesCoroutine);
            }
            case 12 -> {
                state.setValue(null);
                PreferencesResetter preferencesResetter = new PreferencesResetter(preferences, null);
                SettingsScreens.launchAction(scope, onUpdate, preferencesResetter);
            }
            case 13 -> {
                state.setValue("circle");
                SetCircleShapeLambda setCircleShape = new SetCircleShapeLambda(preferences, null);
                SettingsScreens.launchAction(scope, onUpdate, setCircleShape);
            }
            case 14 -> {
                state.setValue("square");
                ResetSquareStyleLambda resetSquareStyle = new ResetSquareStyleLambda(preferences, null);
                SettingsScreens.launchAction(scope, onUpdate, resetSquareStyle);
            }
            case 15 -> {
                MutableState state = this.state;
                // Toggles the stored Boolean by negating what SettingsScreens.isOn reports. It
                // then passes the state holder, which now holds the new value, to the coroutine.
                state.setValue(!SettingsScreens.isOn(state));
                SaveVideoBackgroundMuted saveVideoBackgroundMuted = new SaveVideoBackgroundMuted(preferences, state, null);
                SettingsScreens.launchAction(scope, onUpdate, saveVideoBackgroundMuted);
            }
            case 16 -> {
                state.setValue("light");
                SetLightThemeAction setLightThemeAction = new SetLightThemeAction(preferences, null);
                SettingsScreens.launchAction(scope, onUpdate, setLightThemeAction);
            }
            case 17 -> {
                state.setValue("dark");
                SetDarkThemeAction setDarkThemeAction = new SetDarkThemeAction(preferences, null);
                SettingsScreens.launchAction(scope, onUpdate, setDarkThemeAction);
            }
            case 18 -> {
                state.setValue("cursor");
                CursorStylePreferenceSaver cursorStylePreferenceSaver = new CursorStylePreferenceSaver(preferences, null);
                SettingsScreens.launchAction(scope, onUpdate, cursorStylePreferenceSaver);
            }
            default -> {
                // Reached for any code outside 0 to 18.
                state.setValue("bubble");
                ResetBubbleStyleAction resetBubbleStyleAction = new ResetBubbleStyleAction(preferences, null);
                SettingsScreens.launchAction(scope, onUpdate, resetBubbleStyleAction);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Shorthand constructor that fixes the action code to 8. It takes preferences before state,
     * the reverse of the main constructor's order.
     */
    public ThemeSettingsActions(PreferencesManager preferences, MutableState state, CoroutineScope scope, NullaryFunction onUpdate) {
        this.action = 8;
        this.preferences = preferences;
        this.state = state;
        this.scope = scope;
        this.onUpdate = onUpdate;
    }
}
