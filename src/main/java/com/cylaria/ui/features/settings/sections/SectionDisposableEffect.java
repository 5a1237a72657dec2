/*
 * Runs when the Compose effect that returned it leaves composition. It captures a LifecycleOwner
 * and the SettingsStopObserver it removes from that owner. It also holds the same state holders,
 * preferences, model configuration, navigation function and Context that ActivateSettingsSection
 * carries. dispose first unregisters the observer and then calls SettingsSections.saveSettings
 * with a trailing false, where ActivateSettingsSection passes true.
 */
package com.cylaria.ui.features.settings.sections;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

import com.cylaria.data.model.ModelConfig;
import com.cylaria.data.preferences.ConfigManager;

import kotlin.jvm.functions.Function1;

public final class SectionDisposableEffect implements DisposableEffectResult {
    /**
     * Only the lifecycle owner and observer are specific to disposal; every later field is
     * forwarded to saveSettings in declaration order.
     */
    public final androidx.lifecycle.LifecycleOwner lifecycleOwner;
    public final SettingsStopObserver lifecycleObserver;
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

    public SectionDisposableEffect(androidx.lifecycle.LifecycleOwner lifecycleOwner,
                                   SettingsStopObserver lifecycleObserver,
                                   MutableState modelsState,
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
        this.lifecycleOwner = lifecycleOwner;
        this.lifecycleObserver = lifecycleObserver;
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
    public final void dispose() {
        // The observer is removed before the save, so lifecycle events the owner dispatches after
        // this line no longer reach SettingsStopObserver. That includes any events the save itself
        // triggers.
        lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
        Context context = this.context;
        // Apart from the false flag, this is the same argument list ActivateSettingsSection.invoke
        // uses. A new saveSettings parameter must therefore be added to both classes in the same
        // position.
        SettingsSections.saveSettings(modelsState, isLoadingModels, selectedModel, modelErrorMessage, hasLoadedOnce, isRefreshing,
              showNoModelsMessage, apiKey, apiUrl, preferences, modelConfig, isOnline, onNavigate, context, false);
    }
}
