/*
 * Captures every argument of one MemoryComposablesKt.FolderRow call so that the same call can run
 * again later through the two-argument callback. The constructor stores two strings, a count,
 * three flags, three callbacks, the modifier and two bit masks. invoke replays them with the
 * composer it is given.
 */
package com.cylaria.ui.features.memory.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import callbacks.BinaryFunction;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class MemoryScreenRecompose implements BinaryFunction {
    public final String title;
    public final String description;
    public final int count;
    public final boolean enabled;
    public final boolean checked;
    public final boolean expanded;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final Function0 onTertiary;
    public final Modifier modifier;
    /**
     * This value is passed on with bit 1 set before going through updateChangedFlags. For example,
     * 4 becomes 5, and 5 stays 5.
     */
    public final int changedBits;
    /**
     * This value is handed to FolderRow unchanged.
     */
    public final int defaultBits;

    public MemoryScreenRecompose(String title, String description, int count, boolean enabled, boolean checked, boolean expanded, Function0 onPrimary, Function0 nullaryFunction, Function0 nullaryFunction2, Modifier modifier, int changedBits, int defaultBits) {
        this.title = title;
        this.description = description;
        this.count = count;
        this.enabled = enabled;
        this.checked = checked;
        this.expanded = expanded;
        this.onPrimary = onPrimary;
        this.onSecondary = nullaryFunction;
        this.onTertiary = nullaryFunction2;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        MemoryComposablesKt.FolderRow(this.title, this.description, this.count, this.enabled, this.checked, this.expanded, this.onPrimary, this.onSecondary, this.onTertiary, this.modifier, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.defaultBits);
        return Unit.INSTANCE;
    }
}
