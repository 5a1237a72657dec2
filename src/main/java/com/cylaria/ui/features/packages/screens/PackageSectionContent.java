/*
 * Holds the arguments of one SkillScreenContent.TintedActionButton call and repeats that call,
 * with the caller's saved change flags, whenever it is invoked with a composer.
 */
package com.cylaria.ui.features.packages.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;

import kotlin.Unit;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class PackageSectionContent implements BinaryFunction {
    public final boolean enabled;
    public final int label;
    public final ImageVector icon;
    public final boolean checked;
    public final NullaryFunction onClick;
    public final long tint;
    /**
     * These are the change flags captured from the original call; invoke ORs bit 0 into them
     * before repeating the call.
     */
    public final int $changed;

    /**
     * The call below passes the fields in constructor order.
     */
    public PackageSectionContent(ImageVector icon, int label, boolean checked, boolean enabled, NullaryFunction onClick, long tint, int changed) {
        this.icon = icon;
        this.label = label;
        this.checked = checked;
        this.enabled = enabled;
        this.onClick = onClick;
        this.tint = tint;
        this.$changed = changed;
    }

    // Re-runs the button with the caller's change flags when its scope recomposes.
    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Setting bit 0 keeps every other bit the caller passed: a saved value of 6 becomes 7, and
        // a value that already has bit 0 set, such as 3, stays 3.
        int makeChangedMask = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        SkillScreenContent.TintedActionButton(this.icon, this.label, this.checked, this.enabled, this.onClick, this.tint, composer, makeChangedMask);
        return Unit.INSTANCE;
    }
}
