/*
 * Turns a new switch value into an immediate UI state change plus a launched preference write.
 * Each instance is built with a fixed index, a mutable state, the preferences manager, a coroutine
 * scope and an update callback, and keeps them for every call. On invoke, the argument is unboxed
 * and stored into the state first. Then one of eighteen action objects, chosen by the index, is
 * built with the preferences and the new value, and handed with the scope and callback to
 * SettingsScreens.launchPreferenceUpdate.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.MutableState;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import com.cylaria.data.preferences.PreferencesManager;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

/**
 * Handles a settings switch change: stores the new value in the UI state and
 * launches the matching preference update selected by {@code toggleIndex}.
 */
public final class SettingsToggleHandler2 implements UnaryFunction {
    /**
     * Fixed at construction and never changed. The values 0 to 16 each select their own action
     * class. Any other value, whether negative or 17 and above, falls to the default branch, so an
     * out-of-range index still writes through SetBooleanSettingLambda2 rather than failing.
     */
    public final int toggleIndex;
    /**
     * Holds the value the switch shows. It is written before the update is launched, so the new
     * value appears at once, whatever the timing of the preference write.
     */
    public final MutableState checkedState;
    public final PreferencesManager preferences;
    public final CoroutineScope scope;
    /**
     * Never called by this class itself. It is only passed on to launchPreferenceUpdate together
     * with each action.
     */
    public final NullaryFunction onUpdate;

    /**
     * Stores all five arguments as given, with no null checks. A null here surfaces only later,
     * when invoke uses the field.
     */
    public SettingsToggleHandler2(int toggleIndex, MutableState mutableState, PreferencesManager preferencesManager, CoroutineScope coroutineScope, NullaryFunction onUpdate) {
        this.toggleIndex = toggleIndex;
        this.checkedState = mutableState;
        this.preferences = preferencesManager;
        this.scope = coroutineScope;
        this.onUpdate = onUpdate;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-Boolean argument throws ClassCastException here. A null passes the cast, but every
        // branch calls booleanValue() before setValue, so a null throws NullPointerException and
        // leaves checkedState unchanged.
        Boolean bool = (Boolean) obj;
        // Each branch follows the same order: unbox, set the state, build the action, launch. Only
        // the action class differs. For example, index 9 builds SetPreferenceAfterDelay, while
        // index 42 reaches the default branch.
        switch (this.toggleIndex) {
            case 0:
                boolean booleanValue = bool.booleanValue();
                // The state receives the boxed Boolean, while the action below receives the
                // primitive unboxed from that same object. The two therefore always carry the same
                // value.
                this.checkedState.setValue(bool);
                // Every action is built with the same three arguments: the shared preferences
                // manager, the new value, and null as the last argument.
                ToggleAction toggleAction = new ToggleAction(this.preferences, booleanValue, null);
                // The coroutine scope and the onUpdate callback are passed through unchanged. This
                // handler only builds the action and does not wait for it to finish.
                SettingsScreens.launchPreferenceUpdate(this.scope, this.onUpdate, toggleAction);
                break;
            case 1:
                boolean booleanValue2 = bool.booleanValue();
                this.checkedState.setValue(bool);
                // Same pattern as case 0. Only the action class changes, so adding a new switch
                // means adding a case here that repeats these steps with its own class.
                SavePreferenceBooleanLambda savePreferenceBooleanLambda = new SavePreferenceBooleanLambda(this.preferences, booleanValue2, null);
                SettingsScreens.launchPreferenceUpdate(this.scope, this.onUpdate, savePreferenceBooleanLambda);
                break;
            case 2:
                boolean booleanValue3 = bool.booleanValue();
                this.checkedState.setValue(bool);
                ToggleAction2 toggleAction2 = new ToggleAction2(this.preferences, booleanValue3, null);
                SettingsScreens.launchPreferenceUpdate(this.scope, this.onUpdate, toggleAction2);
                break;
            case 3:
                boolean booleanValue4 = bool.booleanValue();
                this.checkedState.setValue(bool);
                BooleanPreferenceUpdate booleanPreferenceUpdate = new BooleanPreferenceUpdate(this.preferences, booleanValue4, null);
                SettingsScreens.launchPreferenceUpdate(this.scope, this.onUpdate, booleanPreferenceUpdate);
                break;
            case 4:
                boolean booleanValue5 = bool.booleanValue();
                this.checkedState.setValue(bool);
                SavePreferenceBooleanLambda2 savePreferenceBooleanLambda2 = new SavePreferenceBooleanLambda2(this.preferences, booleanValue5, null);
                SettingsScreens.launchPreferenceUpdate(this.scope, this.onUpdate, savePreferenceBooleanLambda2);
                break;
            case 5:
                boolean booleanValue6 = bool.booleanValue();
                this.checkedState.setValue(bool);
                SetBooleanPreferenceLambda setBooleanPreferenceLambda = new SetBooleanPreferenceLambda(this.preferences, booleanValue6, null);
                SettingsScreens.launchPreferenceUpdate(this.scope, this.onUpdate, setBooleanPreferenceLambda);
                break;
            case 6:
                boolean booleanValue7 = bool.booleanValue();
                this.checkedState.setValue(bool);
                SavePreferenceFlag savePreferenceFlag = new SavePreferenceFlag(this.preferences, booleanValue7, null);
                SettingsScreens.launchPreferenceUpdate(this.scope, this.onUpdate, savePreferenceFlag);
                break;
            case 7:
                boolean booleanValue8 = bool.booleanValue();
                this.checkedState.setValue(bool);
                SavePreferenceBooleanSuspend savePreferenceBooleanSuspend = new SavePreferenceBooleanSuspend(this.preferences, booleanValue8, null);
                SettingsScreens.launchPreferenceUpdate(this.scope, this.onUpdate, savePreferenceBooleanSuspend);
                break;
            case 8:
                boolean booleanValue9 = bool.booleanValue();
                this.checkedState.setValue(bool);
                // Case 8 uses SaveBooleanPreference2, which is a separate class from
                // SaveBooleanPreference in case 12. Keep the index-to-class pairing intact when
                // reordering cases.
                SaveBooleanPreference2 saveBooleanPreference2 = new SaveBooleanPreference2(this.preferences, booleanValue9, null);
                SettingsScreens.launchPreferenceUpdate(this.scope, this.onUpdate, saveBooleanPreference2);
                break;
            case 9:
                boolean booleanValue10 = bool.booleanValue();
                this.checkedState.setValue(bool);
                SetPreferenceAfterDelay setPreferenceAfterDelay = new SetPreferenceAfterDelay(this.preferences, booleanValue10, null);
                SettingsScreens.launchPreferenceUpdate(this.scope, this.onUpdate, setPreferenceAfterDelay);
                break;
            case 10:
                boolean booleanValue11 = bool.booleanValue();
                this.checkedState.setValue(bool);
                SetBooleanPreferenceAction setBooleanPreferenceAction = new SetBooleanPreferenceAction(this.preferences, booleanValue11, null);
                SettingsScreens.launchPreferenceUpdate(this.scope, this.onUpdate, setBooleanPreferenceAction);
                break;
            case 11:
                boolean booleanValue12 = bool.booleanValue();
                this.checkedState.setValue(bool);
                SaveBooleanPreferenceLambda2 saveBooleanPreferenceLambda2 = new SaveBooleanPreferenceLambda2(this.preferences, booleanValue12, null);
                SettingsScreens.launchPreferenceUpdate(this.scope, this.onUpdate, saveBooleanPreferenceLambda2);
                break;
            case 12:
                boolean booleanValue13 = bool.booleanValue();
                this.checkedState.setValue(bool);
                SaveBooleanPreference saveBooleanPreference = new SaveBooleanPreference(this.preferences, booleanValue13, null);
                SettingsScreens.launchPreferenceUpdate(this.scope, this.onUpdate, saveBooleanPreference);
                break;
            case 13:
                boolean booleanValue14 = bool.booleanValue();
                this.checkedState.setValue(bool);
                SaveBooleanPreferenceLambda saveBooleanPreferenceLambda = new SaveBooleanPreferenceLambda(this.preferences, booleanValue14, null);
                SettingsScreens.launchPreferenceUpdate(this.scope, this.onUpdate, saveBooleanPreferenceLambda);
                break;
            case 14:
                boolean booleanValue15 = bool.booleanValue();
                this.checkedState.setValue(bool);
                // Case 14 is SaveSecondBooleanPreferenceLambda, which is separate from
                // SaveBooleanPreferenceLambda used by case 13.
                SaveSecondBooleanPreferenceLambda saveSecondBooleanPreferenceLambda = new SaveSecondBooleanPreferenceLambda(this.preferences, booleanValue15, null);
                SettingsScreens.launchPreferenceUpdate(this.scope, this.onUpdate, saveSecondBooleanPreferenceLambda);
                break;
            case 15:
                boolean booleanValue16 = bool.booleanValue();
                this.checkedState.setValue(bool);
                SetBooleanSettingLambda setBooleanSettingLambda = new SetBooleanSettingLambda(this.preferences, booleanValue16, null);
                SettingsScreens.launchPreferenceUpdate(this.scope, this.onUpdate, setBooleanSettingLambda);
                break;
            case 16:
                boolean booleanValue17 = bool.booleanValue();
                this.checkedState.setValue(bool);
                UpdateBooleanSettingLambda updateBooleanSettingLambda = new UpdateBooleanSettingLambda(this.preferences, booleanValue17, null);
                SettingsScreens.launchPreferenceUpdate(this.scope, this.onUpdate, updateBooleanSettingLambda);
                break;
            // Catches every index not listed above, including 17 and any negative value. Inserting
            // a new numbered case shifts nothing, but removing one would send its index here
            // instead.
            default:
                boolean booleanValue18 = bool.booleanValue();
                this.checkedState.setValue(bool);
                SetBooleanSettingLambda2 setBooleanSettingLambda2 = new SetBooleanSettingLambda2(this.preferences, booleanValue18, null);
                SettingsScreens.launchPreferenceUpdate(this.scope, this.onUpdate, setBooleanSettingLambda2);
                break;
        }
        // The return value carries no information. Every call returns the same Unit.INSTANCE,
        // after the update has been launched but not awaited.
        return Unit.INSTANCE;
    }
}
