/*
 * Wraps the bot schedule dialog as a composable lambda. The constructor keeps a Bot, a
 * NullaryFunction, a UnaryFunction and an index, and invoke passes them with the incoming Composer
 * to ScheduleDialogsKt.BotScheduleDialog. Each call returns Unit.INSTANCE, whichever branch mode
 * selects.
 */
package com.cylaria.ui.features.tasks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.core.bots.Bot;

import kotlin.Unit;

public final class BotContent implements BinaryFunction {
    public final int mode;
    public final Bot bot;
    public final NullaryFunction action;
    /**
     * Passed as the final argument of BotScheduleDialog, after the changed flags.
     */
    public final int index;
    public final UnaryFunction state;

    public BotContent(Bot bot, NullaryFunction action, UnaryFunction state, int flags, int index, int mode) {
        this.mode = mode;
        this.bot = bot;
        this.action = action;
        this.state = state;
        this.index = index;
    }

    // Both modes render the same bot schedule dialog.
    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // obj2 must be an Integer or the cast throws; the flags given to the dialog come
                // from updateChangedFlags(49), not from obj2.
                ScheduleDialogsKt.BotScheduleDialog(this.bot, this.action, this.state, composer, RecomposeScopeImplKt.updateChangedFlags(49), this.index);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ScheduleDialogsKt.BotScheduleDialog(this.bot, this.action, this.state, composer, RecomposeScopeImplKt.updateChangedFlags(49), this.index);
                return Unit.INSTANCE;
            }
        }
    }
}
