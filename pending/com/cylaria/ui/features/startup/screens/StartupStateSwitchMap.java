/*
 * Builds a lookup table for switch statements over LoadingState, sized to the number of
 * LoadingState constants.
 */
package com.cylaria.ui.features.startup.screens;

public abstract class StartupStateSwitchMap {
    public static final int[] $SwitchMap$com$cylaria$ui$features$startup$screens$LoadingState;

    static {
        // Slots 0 to 3 receive 1 to 4, and any further slots stay 0. Each write targets a fixed
        // slot, so LoadingState needs at least four constants; otherwise an uncaught
        // ArrayIndexOutOfBoundsException aborts class initialization.
        int[] stateMap = new int[LoadingState.values().length];
        // each entry is skipped if the enum constant is missing at runtime
        try {
            LoadingState state = LoadingState.WAITING;
            stateMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            LoadingState state = LoadingState.WAITING;
            stateMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            LoadingState state = LoadingState.WAITING;
            stateMap[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            LoadingState state = LoadingState.WAITING;
            stateMap[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$cylaria$ui$features$startup$screens$LoadingState = stateMap;
    }
}
