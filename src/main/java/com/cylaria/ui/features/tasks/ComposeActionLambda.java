/*
 * Adapts a two-argument callback into a redraw of the tool picker dialog. invoke casts its first
 * argument to a Composer and calls AgentRunToolPickerDialog with the captured label, bot and
 * action, then returns Unit.
 */
package com.cylaria.ui.features.tasks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.cylaria.core.bots.Bot;

import kotlin.Unit;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;

public final class ComposeActionLambda implements BinaryFunction {
    public final Bot bot;
    public final int index;
    public final NullaryFunction onAction;
    public final String label;

    public ComposeActionLambda(String label, Bot bot, NullaryFunction onAction, int flags, int index) {
        this.index = index;
        this.label = label;
        this.bot = bot;
        this.onAction = onAction;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        // Both branches make the same call, so the value of index does not change what is drawn.
        switch (this.index) {
            case 0:
                // The first argument must be a Composer or this cast throws ClassCastException.
                // The second argument is never read.
                Composer composer = (Composer) obj;
                AgentRunDialogsKt.AgentRunToolPickerDialog(this.label, this.bot, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                break;
            default:
                Composer composer2 = (Composer) obj;
                AgentRunDialogsKt.AgentRunToolPickerDialog(this.label, this.bot, this.onAction, composer2, RecomposeScopeImplKt.updateChangedFlags(385));
                break;
        }
        // Each path ends here with the Kotlin Unit value, so the callback's result carries no
        // data.
        return Unit.INSTANCE;
    }
}
