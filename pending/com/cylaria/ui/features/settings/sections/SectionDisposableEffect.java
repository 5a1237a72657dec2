package com.cylaria.ui.features.settings.sections;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.f1_2;

import com.cylaria.data.model.ModelConfig;
import com.cylaria.data.preferences.ConfigManager;

import callbacks.UnaryFunction;

/**
 * Cleanup result for a disposable effect. It holds the lifecycle owner and observer plus the same
 * fourteen values ActivateSettingsSection captures, so leaving the effect can run the same save.
 */
public final class SectionDisposableEffect implements DisposableEffectResult {
    public final androidx.lifecycle.w_2 lifecycleOwner;
    public final SettingsStopObserver lifecycleObserver;
    public final f1_2 modelsState;
    public final f1_2 isLoadingModels;
    public final f1_2 selectedModel;
    public final f1_2 modelErrorMessage;
    public final f1_2 hasLoadedOnce;
    public final f1_2 isRefreshing;
    public final f1_2 showNoModelsMessage;
    public final f1_2 apiKey;
    public final f1_2 apiUrl;
    public final ConfigManager preferences;
    public final ModelConfig modelConfig;
    public final f1_2 isOnline;
    public final UnaryFunction onNavigate;
    public final Context context;

    public SectionDisposableEffect(androidx.lifecycle.w_2 lifecycleOwner,
                                   SettingsStopObserver lifecycleObserver,
                                   f1_2 modelsState,
                                   f1_2 isLoadingModels,
                                   f1_2 selectedModel,
                                   f1_2 modelErrorMessage,
                                   f1_2 hasLoadedOnce,
                                   f1_2 isRefreshing,
                                   f1_2 showNoModelsMessage,
                                   f1_2 apiKey,
                                   f1_2 apiUrl,
                                   ConfigManager preferences,
                                   ModelConfig modelConfig,
                                   f1_2 isOnline,
                                   UnaryFunction onNavigate,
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
        // Runs before apply, so the observer is handed to the owner's h().c before the save
        // starts. Keep this order when adding steps.
        lifecycleOwner.h().c(lifecycleObserver);
        Context context = this.context;
        // Passes false where ActivateSettingsSection passes true. No other argument differs
        // between the dispose path and the explicit callback.
        ApiSettingsSaver.apply(modelsState, isLoadingModels, selectedModel, modelErrorMessage, hasLoadedOnce, isRefreshing,
              showNoModelsMessage, apiKey, apiUrl, preferences, modelConfig, isOnline, onNavigate, context, false);
    }
}
