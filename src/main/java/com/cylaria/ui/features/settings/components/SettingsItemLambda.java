package com.cylaria.ui.features.settings.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

/**
 * Replays ShowTitledCard with the captured arguments and a new composer. The incoming int is
 * ignored.
 */
public final class SettingsItemLambda implements kotlin.jvm.functions.Function2 {
    public final boolean $enabled;
    public final androidx.compose.ui.graphics.vector.ImageVector $icon;
    public final String $name;
    public final String $title;
    public final int $changed;
    public final int $default;

    public SettingsItemLambda(String str, String str2, androidx.compose.ui.graphics.vector.ImageVector icon, boolean z, int i, int i2) {
        this.$name = str;
        this.$title = str2;
        this.$icon = icon;
        this.$enabled = z;
        this.$changed = i;
        this.$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set on the stored flags before forwarding, for example 6 becomes 7.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        SettingsComponentsKt.ShowTitledCard(this.$name, this.$title, this.$icon, this.$enabled, composer, $changed, this.$default);
        return Unit.INSTANCE;
    }
}
