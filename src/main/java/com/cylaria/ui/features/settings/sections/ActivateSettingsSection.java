/*
 * Wraps one call to SettingsSections.saveSettings as a no-argument callback. The constructor
 * captures nine MutableState holders, the ConfigManager, the ModelConfig, the isOnline state, the
 * navigation function and a Context. invoke forwards all of them in that order with a trailing
 * true and returns Unit. SectionDisposableEffect makes the same call with false, so the two
 * classes share one argument layout.
 */
package com.cylaria.ui.features.settings.sections;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import callbacks.NullaryFunction;
import kotlin.jvm.functions.Function1;

import com.cylaria.data.model.ModelConfig;
import com.cylaria.data.preferences.ConfigManager;

import kotlin.Unit;

/**
 * The fields hold references to the caller's state objects rather than copies. Anything
 * saveSettings writes into them is therefore seen by every other holder of those MutableState
 * instances.
 */
public final class ActivateSettingsSection implements NullaryFunction {
    public final MutableState modelsState;
    public final MutableState isLoadingModels;
    public final MutableState selectedModel;
    public final MutableState modelErrorMessage;
    public final MutableState hasLoadedOnce;
    public final MutableState isRefreshing;
    public final MutableState showNoModelsMessage;
    public final MutableState apiKey;
    public final MutableState apiUrl;
    public final ConfigManager preferences;
    public final ModelConfig modelConfig;
    public final MutableState isOnline;
    public final Function1 onNavigate;
    public final Context context;

    /**
     * Arguments are kept in the order apply expects. Swapping two MutableState parameters still compiles
     * because they all share one type.
     */
    public ActivateSettingsSection(MutableState modelsState,
                                    MutableState isLoadingModels,
                                    MutableState selectedModel,
                                    MutableState modelErrorMessage,
                                    MutableState hasLoadedOnce,
                                    MutableState isRefreshing,
                                    MutableState showNoModelsMessage,
                                    MutableState apiKey,
                                    MutableState apiUrl,
                                    ConfigManager preferences,
                                    ModelConfig modelConfig,
                                    MutableState isOnline,
                                    Function1 onNavigate,
                                    Context context) {
        this.modelsState = modelsState;
        this.isLoadingModels = isLoadingModels;
        this.selectedModel = selectedModel;
        this.modelErrorMessage = modelErrorMessage;
        this.hasLoadedOnce = hasLoadedOnce;
        this.isRefreshing = isRefreshing;
        this.showNoModelsMessage = showNoModelsMessage;
        this.apiKey = apiKey;
        this.apiUrl = apiUrl;
        this.preferences = preferences;
        this.modelConfig = modelConfig;
        this.isOnline = isOnline;
        this.onNavigate = onNavigate;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        // Each call repeats the save using the current contents of the captured states, so
        // invoking the callback twice runs saveSettings twice. Any value saveSettings returns is
        // discarded, and Unit is returned instead.
        SettingsSections.saveSettings(modelsState, isLoadingModels, selectedModel, modelErrorMessage, hasLoadedOnce,
                isRefreshing, showNoModelsMessage, apiKey, apiUrl, preferences, modelConfig, isOnline, onNavigate,
                context, true);
        return Unit.INSTANCE;
    }
}
