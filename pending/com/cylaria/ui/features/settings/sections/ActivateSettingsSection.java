package com.cylaria.ui.features.settings.sections;

import android.content.Context;

import androidx.compose.runtime.f1_2;

import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.data.model.ModelConfig;
import com.cylaria.data.preferences.ConfigManager;

import kotlin.Unit;

/**
 * No-argument callback that replays ApiSettingsSaver.apply with the fourteen values captured at
 * construction. SectionDisposableEffect captures the same set but passes false where this passes
 * true, so the trailing flag is the only thing that tells the two paths apart.
 */
public final class ActivateSettingsSection implements NullaryFunction {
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

    /**
     * Arguments are kept in the order apply expects. Swapping two f1_2 parameters still compiles
     * because they all share one type.
     */
    public ActivateSettingsSection(f1_2 modelsState,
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
        ApiSettingsSaver.apply(modelsState, isLoadingModels, selectedModel, modelErrorMessage, hasLoadedOnce,
                isRefreshing, showNoModelsMessage, apiKey, apiUrl, preferences, modelConfig, isOnline, onNavigate,
                context, true);
        // Returns Unit.INSTANCE so Kotlin callers see a Unit-returning function.
        return Unit.INSTANCE;
    }
}
