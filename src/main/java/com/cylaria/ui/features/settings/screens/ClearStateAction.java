/*
 * Callback that clears one state holder of a CustomEmojiViewModel by writing null into it, then
 * returns Unit.
 */
package com.cylaria.ui.features.settings.screens;

import com.cylaria.ui.features.settings.viewmodels.CustomEmojiViewModel;
import kotlin.Unit;
import callbacks.NullaryFunction;

public final class ClearStateAction implements NullaryFunction {
    public final int kind;
    public final CustomEmojiViewModel viewModel;

    public ClearStateAction(CustomEmojiViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Kind 0 clears statusState and any other kind clears errorState, so each call resets only
        // one of the two.
        switch (kind) {
                case 0:
                {
                    this.viewModel.statusState.setValue(null);
                    break;
                }
                default:
                {
                    this.viewModel.errorState.setValue(null);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
