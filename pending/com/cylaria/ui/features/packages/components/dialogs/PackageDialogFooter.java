/*
 * Chooses between two picker dialogs as a composable lambda. Variant 0 renders
 * ImportExportDialogsKt.ExportTypeDialog, and any other variant renders
 * AgentScreens.AgentPickerDialog. Both receive the dismiss callback, the two unary callbacks and
 * changed flags of d_2.T(7), whatever flags arrive.
 */
package com.cylaria.ui.features.packages.components.dialogs;

import agents.ui.AgentScreens;

import androidx.compose.runtime.Composer;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import kotlin.Unit;

public final class PackageDialogFooter implements BinaryFunction {
    /** Selects which dialog is rendered. */
    public final int variant;
    public final NullaryFunction onDismiss;
    public final UnaryFunction onSelect;
    public final UnaryFunction onConfirm;

    public PackageDialogFooter(NullaryFunction onDismiss, UnaryFunction onSelect, UnaryFunction onConfirm, int unused, int variant) {
        this.variant = variant;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.variant;
        // Only 0 matches here; negative and larger variants all take the agent picker.
        if (mode == 0) {
            Composer composer = (Composer) composerArg;
            ((Integer) changedArg).intValue();
            // The incoming flags are unboxed just before this call, which throws if changedArg is
            // null or not an Integer; their value is then discarded.
            ImportExportDialogsKt.ExportTypeDialog(this.onDismiss, this.onSelect, this.onConfirm, composer, androidx.compose.runtime.d_2.T(7));
        } else {
            Composer composer = (Composer) composerArg;
            ((Integer) changedArg).intValue();
            AgentScreens.AgentPickerDialog(this.onDismiss, this.onSelect, this.onConfirm, composer, androidx.compose.runtime.d_2.T(7));
        }
        return Unit.INSTANCE;
    }
}
