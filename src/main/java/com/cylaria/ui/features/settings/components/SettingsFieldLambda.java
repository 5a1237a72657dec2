/*
 * Replays a SettingsComponentsKt.ShowExpandableField call from saved arguments. The constructor
 * captures the text value, its change callback, label, hint, enabled flag, line limits, click
 * callback and two int masks. invoke forwards them with the Composer it receives and returns Unit.
 * The Integer argument is cast and unboxed, so a null throws NullPointerException.
 */
package com.cylaria.ui.features.settings.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class SettingsFieldLambda implements kotlin.jvm.functions.Function2 {
    public final boolean $enabled;
    public final String $hint;
    public final String $label;
    public final int $maxLines;
    public final int $minLines;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final kotlin.jvm.functions.Function1 $onValueChange;
    public final String $value;
    public final int $changed;
    public final int $default;

    public SettingsFieldLambda(String value, kotlin.jvm.functions.Function1 onValueChange, String label, String hint, boolean enabled, int maxLines, int minLines, kotlin.jvm.functions.Function0 onClick, int changed, int defaultMask) {
        this.$value = value;
        this.$onValueChange = onValueChange;
        this.$label = label;
        this.$hint = hint;
        this.$enabled = enabled;
        this.$maxLines = maxLines;
        this.$minLines = minLines;
        this.$onClick = onClick;
        this.$changed = changed;
        this.$default = defaultMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // ORing in the lowest bit means a stored 0 becomes 1 and 6 becomes 7 before
        // updateChangedFlags sees it.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        // maxLines goes ahead of minLines here exactly as in the constructor, so reordering one
        // side alone would swap the two limits.
        SettingsComponentsKt.ShowExpandableField(this.$value, this.$onValueChange, this.$label, this.$hint, this.$enabled, this.$maxLines, this.$minLines, this.$onClick, composer, $changed, this.$default);
        return Unit.INSTANCE;
    }
}
