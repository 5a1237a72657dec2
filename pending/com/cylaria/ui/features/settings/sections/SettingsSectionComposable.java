/*
 * Forwards a composition call to one of two sections in ParameterSectionsKt, chosen by variant: 0
 * calls ModelParametersSection and any other value calls ApiKeyPoolSection. Both receive the same
 * repository, config manager, result callback and Composer, plus the value returned by d_2.T(1).
 */
package com.cylaria.ui.features.settings.sections;

import androidx.compose.runtime.Composer;

import callbacks.BinaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.data.model.ModelRepository;
import com.cylaria.data.preferences.ConfigManager;

import kotlin.Unit;

public final class SettingsSectionComposable implements BinaryFunction {
    public final int variant;
    public final ModelRepository modelRepository;
    public final ConfigManager configManager;
    public final UnaryFunction onResult;

    public SettingsSectionComposable(ModelRepository modelRepository, ConfigManager configManager, UnaryFunction onResult, int flags, int variant) {
        this.variant = variant;
        this.modelRepository = modelRepository;
        this.configManager = configManager;
        this.onResult = onResult;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Unit unit = Unit.INSTANCE;
        int variant = this.variant;
        UnaryFunction onResult = this.onResult;
        ConfigManager configManager = this.configManager;
        ModelRepository modelRepository = this.modelRepository;
        Composer composer = (Composer) composerArg;
        ((Integer) changed).getClass();
        // The cast of changed to Integer just above throws ClassCastException for a non-Integer
        // and NullPointerException for null. Its value is not read further, and each section gets
        // d_2.T(1) as its last argument instead.
        switch (variant) {
            case 0: {
                int updatedFlags = androidx.compose.runtime.d_2.T(1);
                ParameterSectionsKt.ModelParametersSection(modelRepository, configManager, onResult, composer, updatedFlags);
                return unit;
            }
            // Every variant other than 0, not only 1, ends here.
            default: {
                int updatedFlags = androidx.compose.runtime.d_2.T(1);
                ParameterSectionsKt.ApiKeyPoolSection(modelRepository, configManager, onResult, composer, updatedFlags);
                return unit;
            }
        }
    }
}
