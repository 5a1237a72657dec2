/*
 * Captures a title, subtitle, switch state, toggle callback and showSwitch flag. When invoked with
 * a Composer, it replays them into ApiSettingsSaver.content.
 */
package com.cylaria.ui.features.settings.sections;

import androidx.compose.runtime.Composer;

import callbacks.BinaryFunction;
import callbacks.UnaryFunction;

import kotlin.Unit;

public final class SettingsSectionContent implements BinaryFunction {
    public final String title;
    public final String subtitle;
    public final boolean switchState;
    public final UnaryFunction onSwitchToggle;
    public final boolean showSwitch;
    public final int defaults;

    /**
     * The changed argument is accepted but not stored; only defaults is kept and forwarded
     * unchanged.
     */
    public SettingsSectionContent(String title, String subtitle, boolean switchState,
                         UnaryFunction onSwitchToggle, boolean showSwitch,
                         int changed, int defaults) {
        this.title = title;
        this.subtitle = subtitle;
        this.switchState = switchState;
        this.onSwitchToggle = onSwitchToggle;
        this.showSwitch = showSwitch;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object divider, Object changed1) {
        Composer composer = (Composer) divider;
        ((Integer) changed1).intValue();
        // The flag word comes from the constant 1 alone, so it is the same on every invoke,
        // whatever integer is passed in.
        int i = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        ApiSettingsSaver.content(title, subtitle, switchState, onSwitchToggle, showSwitch, composer, i, defaults);
        return Unit.INSTANCE;
    }
}
