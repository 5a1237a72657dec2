package com.cylaria.ui.features.packages.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;

import kotlin.Unit;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class PackageSectionContent implements BinaryFunction {
    public final boolean enabled;
    public final int onSave;
    public final ImageVector onUpdate;
    public final boolean prefKey;
    public final NullaryFunction onClick;
    public final long value;
    public final int $changed;

    /**
     * The field names do not match the values they hold: onUpdate holds the icon and onSave holds
     * the int. The call below passes them in constructor order.
     */
    public PackageSectionContent(ImageVector imageVector, int i, boolean z, boolean z2, NullaryFunction nullaryFunction, long j, int i2) {
        this.onUpdate = imageVector;
        this.onSave = i;
        this.prefKey = z;
        this.enabled = z2;
        this.onClick = nullaryFunction;
        this.value = j;
        this.$changed = i2;
    }

    // Re-runs the button with the caller's change flags when its scope recomposes.
    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // OR-ing in 1 keeps the caller's flags and forces this call to run instead of skipping.
        int makeChangedMask = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        SkillScreenContent.TintedActionButton(this.onUpdate, this.onSave, this.prefKey, this.enabled, this.onClick, this.value, composer, makeChangedMask);
        return Unit.INSTANCE;
    }
}
