/*
 * Writes the captured bot into a MutableState when invoked and returns Unit. Index picks a branch,
 * but both branches set the same value.
 */
package com.cylaria.ui.features.tasks;

import androidx.compose.runtime.MutableState;

import com.cylaria.core.bots.Bot;

import kotlin.Unit;

import callbacks.NullaryFunction;

public final class SetBotStateAction implements NullaryFunction {
    public final Bot bot;
    public final int index;
    public final MutableState state;

    public SetBotStateAction(Bot bot, MutableState state, int index) {
        this.index = index;
        this.bot = bot;
        this.state = state;
    }

    @Override // callbacks.NullaryFunction
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                int screenFlags = ScheduleScreen.flags;
                // Writing to a MutableState makes composables that read this state recompose with
                // the new bot.
                this.state.setValue(this.bot);
                return unit;
            default:
                int defaultScreenFlags = ScheduleScreen.flags;
                this.state.setValue(this.bot);
                return unit;
        }
    }
}
