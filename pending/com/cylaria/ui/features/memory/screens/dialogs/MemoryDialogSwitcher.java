/*
 * Routes a composable call to one of five dialog composables chosen by variant, passing the two
 * callbacks, the composer and changed flags built from value. Variant 0 sends value as a plain
 * first argument to ChatSession.defaultStyle and passes a fixed d_2.T(1). Every other variant ORs
 * 1 into value and passes the result through d_2.T instead.
 */
package com.cylaria.ui.features.memory.screens.dialogs;

import androidx.compose.runtime.Composer;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;

import com.cylaria.ui.features.settings.screens.SettingsScreens;
import com.cylaria.ui.features.token.TokenConfigScreenKt;

import kotlin.Unit;

public final class MemoryDialogSwitcher implements BinaryFunction {
    /** Selects which composable is rendered. */
    public final int variant;
    /**
     * Both callbacks go to every target composable in the same order, onConfirm before onDismiss.
     */
    public final NullaryFunction onConfirm;
    public final NullaryFunction onDismiss;
    /** Passed as an argument in variant 0, used as changed flags otherwise. */
    public final int value;

    public MemoryDialogSwitcher(NullaryFunction onConfirm, NullaryFunction onDismiss, int value, int variant) {
        this.variant = variant;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed = ((Integer) changedArg).intValue();
        switch (this.variant) {
            case 0:
                ChatSession.defaultStyle(this.value, this.onConfirm, this.onDismiss, (Composer) composerArg, androidx.compose.runtime.d_2.T(1));
                break;
            case 1:
                // With value 4 the flags become 4 | 1 = 5, while with value 1 they stay 1.
                SettingsScreens.ConfirmDialog(this.onConfirm, this.onDismiss, (Composer) composerArg, androidx.compose.runtime.d_2.T(this.value | 1));
                break;
            case 2:
                SettingsScreens.ChoiceDialog(this.onConfirm, this.onDismiss, (Composer) composerArg, androidx.compose.runtime.d_2.T(this.value | 1));
                break;
            case 3:
                SettingsScreens.PromptDialog(this.onConfirm, this.onDismiss, (Composer) composerArg, androidx.compose.runtime.d_2.T(this.value | 1));
                break;
            // Any variant outside 0 to 3, including negative ones, renders TokenConfigScreen.
            default:
                TokenConfigScreenKt.TokenConfigScreen(this.onConfirm, this.onDismiss, (Composer) composerArg, androidx.compose.runtime.d_2.T(this.value | 1));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * This second constructor takes value first and always builds variant 0, the defaultStyle
     * branch.
     */
    public MemoryDialogSwitcher(int value, NullaryFunction onConfirm, NullaryFunction onDismiss, int unused) {
        this.variant = 0;
        this.value = value;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }
}
