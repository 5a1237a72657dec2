/*
 * Forwards nine stored values to ImportExportDialogsKt.McpServerDialog as a composable lambda: the
 * plugin, its four callbacks, label, description, change callback and item height. The incoming
 * changed flags are unboxed and discarded. The call instead receives updateChangedFlags applied to
 * a fixed constant.
 */
package com.cylaria.ui.features.packages.components.dialogs;

import androidx.compose.runtime.Composer;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.data.mcp.PluginMetadata;

import kotlin.Unit;

public final class PackageDialogBody implements BinaryFunction {
    public final PluginMetadata plugin;
    public final NullaryFunction onDismiss;
    public final UnaryFunction onSelect;
    public final UnaryFunction onToggle;
    public final String label;
    public final String description;
    public final NullaryFunction onConfirm;
    public final UnaryFunction onChange;
    public final float itemHeight;

    public PackageDialogBody(PluginMetadata plugin, NullaryFunction onDismiss, UnaryFunction onSelect, UnaryFunction onToggle, String label, String description, NullaryFunction onConfirm, UnaryFunction onChange, float itemHeight, int unused) {
        this.plugin = plugin;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onToggle = onToggle;
        this.label = label;
        this.description = description;
        this.onConfirm = onConfirm;
        this.onChange = onChange;
        this.itemHeight = itemHeight;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // No skip check happens here, so every invocation calls McpServerDialog and any skipping
        // is left to that composable.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        ImportExportDialogsKt.McpServerDialog(this.plugin, this.onDismiss, this.onSelect, this.onToggle, this.label, this.description, this.onConfirm, this.onChange, this.itemHeight, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(12583345));
        return Unit.INSTANCE;
    }
}
