package com.cylaria.ui.features.startup.screens;

import androidx.compose.runtime.a3;

import com.cylaria.ui.features.packages.screens.skill.viewmodel.PluginStateProvider;

public abstract class StartupScreens {
    /**
     * Built once when the class loads; getState always returns this same instance.
     */
    public static final a3 state = new a3(new PluginStateProvider(5));

    public static final a3 getState() {
        return state;
    }
}
