/*
 * Renders the body of one of three export dialogs as a composable lambda. Every branch hands the
 * same five stored values (manager, enabled flag, file name, name-change callback and dismiss
 * callback) plus the composer to an ImportExportDialogsKt function, with changed flags of
 * d_2.T(1). Variant 0 picks SkillExportDialogContent, 1 picks ExportDialogContent, and any other
 * value picks McpExportDialogContent.
 */
package com.cylaria.ui.features.packages.components.dialogs;

import androidx.compose.runtime.Composer;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.data.exporter.ImportExportManager;

import kotlin.Unit;

public final class PackageDialogSection implements BinaryFunction {
    /** Selects which export dialog content is rendered. */
    public final int variant;
    public final ImportExportManager manager;
    public final boolean enabled;
    /**
     * The file name is passed on as given, with no blank or null check at this level.
     */
    public final String fileName;
    public final UnaryFunction onNameChange;
    public final NullaryFunction onDismiss;

    public PackageDialogSection(ImportExportManager manager, boolean enabled, String fileName, UnaryFunction onNameChange, NullaryFunction onDismiss, int unused, int variant) {
        this.variant = variant;
        this.manager = manager;
        this.enabled = enabled;
        this.fileName = fileName;
        this.onNameChange = onNameChange;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Unboxing the changed flags still requires an Integer, so a null or another type
                // throws before any content is emitted.
                ImportExportDialogsKt.SkillExportDialogContent(this.manager, this.enabled, this.fileName, this.onNameChange, this.onDismiss, composer, androidx.compose.runtime.d_2.T(1));
                break;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                ImportExportDialogsKt.ExportDialogContent(this.manager, this.enabled, this.fileName, this.onNameChange, this.onDismiss, composer, androidx.compose.runtime.d_2.T(1));
                break;
            }
            // This branch catches every variant other than 0 and 1, including negative ones.
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                ImportExportDialogsKt.McpExportDialogContent(this.manager, this.enabled, this.fileName, this.onNameChange, this.onDismiss, composer, androidx.compose.runtime.d_2.T(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
