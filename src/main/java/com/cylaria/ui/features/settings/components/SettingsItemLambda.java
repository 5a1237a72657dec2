/*
 * Saves the name, title, ImageVector icon, enabled flag and two int masks for a later
 * SettingsComponentsKt.ShowTitledCard call, which invoke makes with the Composer it is passed
 * before returning Unit.
 */
package com.cylaria.ui.features.settings.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class SettingsItemLambda implements kotlin.jvm.functions.Function2 {
    public final boolean $enabled;
    public final androidx.compose.ui.graphics.vector.ImageVector $icon;
    public final String $name;
    public final String $title;
    public final int $changed;
    public final int $default;

    public SettingsItemLambda(String name, String title, androidx.compose.ui.graphics.vector.ImageVector icon, boolean enabled, int changed, int defaultMask) {
        this.$name = name;
        this.$title = title;
        this.$icon = icon;
        this.$enabled = enabled;
        this.$changed = changed;
        this.$default = defaultMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only $changed is adjusted, by ORing in the lowest bit before updateChangedFlags, so 8
        // becomes 9; $default passes through as given.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        SettingsComponentsKt.ShowTitledCard(this.$name, this.$title, this.$icon, this.$enabled, composer, $changed, this.$default);
        return Unit.INSTANCE;
    }
}
