/*
 * Writes a fixed pair of values into two MutableState holders, chosen by variant. Variants 0 to 3
 * and the default set Boolean, null or String values; variant 3 routes the first state through
 * ParameterSectionsKt.setFlag. Variants 4 to 13 put one enum constant into primaryState and set
 * secondaryState to null. In every case primaryState is handled before secondaryState, and the
 * call returns Unit.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.MutableState;

import callbacks.NullaryFunction;

import com.cylaria.core.bots.BotKind;
import com.cylaria.core.bots.TriggerType;
import com.cylaria.ui.features.settings.sections.ParameterSectionsKt;
import com.cylaria.ui.features.tasks.ScheduleRepeat;

import kotlin.Unit;

public final class SettingsChoiceAction implements NullaryFunction {
    /**
     * Values 0 to 13 have their own case; any other value, negative ones included, takes the
     * default branch.
     */
    public final int variant;
    public final MutableState primaryState;
    public final MutableState secondaryState;

    public SettingsChoiceAction(MutableState primaryState, MutableState secondaryState, int variant) {
        this.variant = variant;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.primaryState.setValue(Boolean.FALSE);
                this.secondaryState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            // Here primaryState is set to null while secondaryState gets TRUE, the reverse of
            // cases 2 to 13, which null the second state.
            case 1:
                this.primaryState.setValue(null);
                this.secondaryState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                this.primaryState.setValue(Boolean.FALSE);
                this.secondaryState.setValue(null);
                return Unit.INSTANCE;
            // The first state goes through setFlag with false instead of a direct write; the
            // effect of that call is decided in ParameterSectionsKt.
            case 3:
                ParameterSectionsKt.setFlag(this.primaryState, false);
                this.secondaryState.setValue(null);
                return Unit.INSTANCE;
            // Variants 4, 5, 12 and 13 pick ScheduleRepeat WEEKLY, ONCE, DAILY and WEEKDAYS; each
            // clears secondaryState to null.
            case 4:
                this.primaryState.setValue(ScheduleRepeat.WEEKLY);
                this.secondaryState.setValue(null);
                return Unit.INSTANCE;
            case 5:
                this.primaryState.setValue(ScheduleRepeat.ONCE);
                this.secondaryState.setValue(null);
                return Unit.INSTANCE;
            // Variants 6 and 7 pick a BotKind, and variants 8 to 11 pick TriggerType MANUAL,
            // SCHEDULED, WEBHOOK and MCP_EVENT.
            case 6:
                this.primaryState.setValue(BotKind.AI_CHAT);
                this.secondaryState.setValue(null);
                return Unit.INSTANCE;
            case 7:
                this.primaryState.setValue(BotKind.OVERLAY);
                this.secondaryState.setValue(null);
                return Unit.INSTANCE;
            case 8:
                this.primaryState.setValue(TriggerType.MANUAL);
                this.secondaryState.setValue(null);
                return Unit.INSTANCE;
            case 9:
                this.primaryState.setValue(TriggerType.SCHEDULED);
                this.secondaryState.setValue(null);
                return Unit.INSTANCE;
            case 10:
                this.primaryState.setValue(TriggerType.WEBHOOK);
                this.secondaryState.setValue(null);
                return Unit.INSTANCE;
            case 11:
                this.primaryState.setValue(TriggerType.MCP_EVENT);
                this.secondaryState.setValue(null);
                return Unit.INSTANCE;
            case 12:
                this.primaryState.setValue(ScheduleRepeat.DAILY);
                this.secondaryState.setValue(null);
                return Unit.INSTANCE;
            case 13:
                this.primaryState.setValue(ScheduleRepeat.WEEKDAYS);
                this.secondaryState.setValue(null);
                return Unit.INSTANCE;
            // The default gives secondaryState a String instead of null, so a state used with it
            // must accept a String value.
            default:
                this.primaryState.setValue(Boolean.FALSE);
                this.secondaryState.setValue("");
                return Unit.INSTANCE;
        }
    }
}
