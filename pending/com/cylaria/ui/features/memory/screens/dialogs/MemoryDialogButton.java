/*
 * Renders one dialog button as a composable lambda. When it is not skipped, it builds a click
 * action from the submit callback and the three input states, remembers that action in the
 * composition, and hands it with a label to x_2.a. The variant picks both the ValueSubmitAction
 * mode and the label. All fields are final, so a given instance renders the same button on every
 * call.
 */
package com.cylaria.ui.features.memory.screens.dialogs;

import androidx.compose.material3.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.f1_2;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.TernaryFunction;

import com.cylaria.terminal.ui.ValueSubmitAction;

import kotlin.Unit;

public final class MemoryDialogButton implements BinaryFunction {
    /** Selects the submit mode and the label of the button. */
    public final int variant;
    /**
     * This callback is handed to each ValueSubmitAction built here, and its identity alone decides
     * whether the remembered action is rebuilt.
     */
    public final TernaryFunction onSubmit;
    /**
     * The three input states are captured into the action but are never compared. Replacing one of
     * them while onSubmit stays the same keeps the earlier action, along with its earlier inputs.
     */
    public final f1_2 firstInput;
    public final f1_2 secondInput;
    public final f1_2 thirdInput;

    public MemoryDialogButton(TernaryFunction onSubmit, f1_2 firstInput, f1_2 secondInput, f1_2 thirdInput, int variant) {
        this.variant = variant;
        this.onSubmit = onSubmit;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only 0 is matched explicitly; every other variant, negative ones included, takes the
        // default branch and renders the confirm button.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                // Content is emitted unless the low two bits of changed equal 2 while the composer
                // is skipping. For example, changed 6 gives 6 & 3 = 2, so a skipping composer
                // jumps to the group end.
                if ((changed & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    TernaryFunction submit = this.onSubmit;
                    boolean submitChanged = composerImpl.changed(submit);
                    Object action = composerImpl.rememberedValue();
                    // The click action is remembered until the submit callback changes.
                    if (submitChanged || action == androidx.compose.runtime.l_2.a) {
                        // Mode 2 pairs with submitLabel here, while the default branch builds mode
                        // 1 with confirmLabel.
                        action = new ValueSubmitAction(submit, this.firstInput, this.secondInput, this.thirdInput, 2);
                        composerImpl.updateRememberedValue(action);
                    }
                    x_2.a((NullaryFunction) action, null, false, null, null, null, null, null, null, ChatSession.submitLabel, composerImpl, 805306368, 510);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                break;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if ((changed & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    TernaryFunction submit = this.onSubmit;
                    boolean submitChanged = composerImpl.changed(submit);
                    Object action = composerImpl.rememberedValue();
                    if (submitChanged || action == androidx.compose.runtime.l_2.a) {
                        action = new ValueSubmitAction(submit, this.firstInput, this.secondInput, this.thirdInput, 1);
                        composerImpl.updateRememberedValue(action);
                    }
                    x_2.a((NullaryFunction) action, null, false, null, null, null, null, null, null, ChatSession.confirmLabel, composerImpl, 805306368, 510);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
