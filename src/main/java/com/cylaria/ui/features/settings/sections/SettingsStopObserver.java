/*
 * Saves the settings screen's edited values when the lifecycle owner stops. On ON_STOP it hands
 * nine MutableState holders, the ConfigManager, the ModelConfig, a tenth state, the result
 * callback and the Context to SettingsSections.saveSettings, with a final false. Every other
 * lifecycle event is ignored. It keeps only these references, so the values saved are whatever the
 * states hold at the moment of the stop.
 */
package com.cylaria.ui.features.settings.sections;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

import com.cylaria.data.model.ModelConfig;
import com.cylaria.data.preferences.ConfigManager;

public final class SettingsStopObserver implements LifecycleEventObserver {
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;
    public final MutableState sixthState;
    public final MutableState seventhState;
    public final MutableState eighthState;
    public final MutableState ninthState;
    public final ConfigManager configManager;
    /**
     * Typed ModelConfig despite its name, and passed to saveSettings as it is.
     */
    public final ModelConfig modelRepository;
    public final MutableState tenthState;
    public final Function1 onResult;
    public final Context context;

    public SettingsStopObserver(MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, MutableState sixthState, MutableState seventhState, MutableState eighthState, MutableState ninthState, ConfigManager configManager, ModelConfig modelRepository, MutableState tenthState, Function1 onResult, Context context) {
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.seventhState = seventhState;
        this.eighthState = eighthState;
        this.ninthState = ninthState;
        this.configManager = configManager;
        this.modelRepository = modelRepository;
        this.tenthState = tenthState;
        this.onResult = onResult;
        this.context = context;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Save the edited settings once the screen stops
        if (event == Lifecycle.Event.ON_STOP) {
            // An owner can reach ON_STOP more than once, for example each time the screen goes to
            // the background, so saveSettings may run several times for one observer. The argument
            // order must match saveSettings, with tenthState placed after modelRepository.
            SettingsSections.saveSettings(this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.seventhState, this.eighthState, this.ninthState, this.configManager, this.modelRepository, this.tenthState, this.onResult, this.context, false);
        }
    }
}
