/*
 * Captures text, ImageVector icon, click callback, Modifier, enabled and checked flags and two int
 * masks. invoke then calls SettingsComponentsKt.ShowActionButton with them and the Composer it
 * receives, and returns Unit. The parameter order matches the call order one for one, so the two
 * booleans, enabled before checked, stay aligned.
 */
package com.cylaria.ui.features.settings.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class SettingsSwitchLambda implements kotlin.jvm.functions.Function2 {
    public final boolean $enabled;
    public final boolean $checked;
    public final androidx.compose.ui.graphics.vector.ImageVector $icon;
    public final Modifier $modifier;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final String $text;
    public final int $changed;
    public final int $default;

    public SettingsSwitchLambda(String text, androidx.compose.ui.graphics.vector.ImageVector icon, kotlin.jvm.functions.Function0 onClick, Modifier modifier, boolean enabled, boolean checked, int changed, int defaultMask) {
        this.$text = text;
        this.$icon = icon;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$checked = checked;
        this.$changed = changed;
        this.$default = defaultMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // ORing 1 into the stored $changed before updateChangedFlags turns 0 into 1 and 16 into
        // 17, while $default is forwarded unchanged.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        SettingsComponentsKt.ShowActionButton(this.$text, this.$icon, this.$onClick, this.$modifier, this.$enabled, this.$checked, composer, $changed, this.$default);
        return Unit.INSTANCE;
    }
}
