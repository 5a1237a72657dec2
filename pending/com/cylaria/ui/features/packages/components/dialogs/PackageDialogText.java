/*
 * Renders either a label-and-loading row or a submit button as a composable lambda. Variants 0 and
 * 1 forward the label, loading flag and click callback to ImportExportDialogsKt.OptionRow or
 * StatusOptionRow, with fixed flags d_2.T(1). Any other variant, which is the one the
 * three-argument constructor creates, builds the button itself. That button's content comes from
 * an EditPublishSlot built from the loading flag.
 */
package com.cylaria.ui.features.packages.components.dialogs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;

import com.cylaria.ui.features.chat.components.EditPublishSlot;

import kotlin.Unit;

public final class PackageDialogText implements BinaryFunction {
    /** Selects which row or button is rendered. */
    public final int variant;
    public final String label;
    public final boolean loading;
    public final NullaryFunction onClick;

    public PackageDialogText(String label, boolean loading, NullaryFunction onClick, int unused, int variant) {
        this.variant = variant;
        this.label = label;
        this.loading = loading;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Values 0 and 1 pick the rows. Every other value, negatives included, reaches the button
        // branch, which is the only one that checks for skipping.
        int mode = this.variant;
        if (mode == 0) {
            Composer composer = (Composer) composerArg;
            ((Integer) changedArg).intValue();
            ImportExportDialogsKt.OptionRow(this.label, this.loading, this.onClick, composer, androidx.compose.runtime.d_2.T(1));
        } else if (mode == 1) {
            Composer composer = (Composer) composerArg;
            ((Integer) changedArg).intValue();
            ImportExportDialogsKt.StatusOptionRow(this.label, this.loading, this.onClick, composer, androidx.compose.runtime.d_2.T(1));
        } else {
            Composer composer = (Composer) composerArg;
            if ((((Integer) changedArg).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                boolean blank = textutil.StringUtils.isBlank(this.label);
                // For example, loading true yields enabled false whatever isBlank returns for the
                // label.
                boolean loading = this.loading;
                // The button is enabled only for a non-blank label while not loading.
                boolean enabled = !blank && !loading;
                q0.b_2 content = q0.c_2.c(-587481121, composer, new EditPublishSlot(loading, 5));
                androidx.compose.material3.x_2.a(this.onClick, null, enabled, null, null, null, null, null, null, content, composer, 805306368, 506);
            } else {
                ((ComposerImpl) composer).skipToGroupEnd();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * This constructor takes onClick first and always yields variant 2, the button branch.
     */
    public PackageDialogText(NullaryFunction onClick, String label, boolean loading) {
        this.variant = 2;
        this.onClick = onClick;
        this.label = label;
        this.loading = loading;
    }
}
