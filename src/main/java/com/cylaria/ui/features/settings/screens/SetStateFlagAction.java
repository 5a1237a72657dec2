/*
 * Zero-argument callback that resets one piece of Compose MutableState to a value chosen by a kind
 * fixed at construction, then returns Unit. Most kinds write false; some write true, an empty
 * string or a BillingMode. Three kinds go through helper functions in SettingsScreens or
 * SettingsSections instead of setting the state directly.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.MutableState;
import com.cylaria.data.model.BillingMode;
import com.cylaria.ui.features.settings.sections.SettingsSections;
import kotlin.Unit;
import callbacks.NullaryFunction;

// Each kind writes a fixed value into the captured state.
public final class SetStateFlagAction implements NullaryFunction {
    public final int kind;
    /**
     * This field is a raw MutableState, so nothing at compile time ties a kind to the state's
     * value type. The caller must pair each kind with a state whose type matches the value that
     * kind writes.
     */
    public final MutableState state;

    public SetStateFlagAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kinds 8, 17, 19, 22 and 26 write true. Kinds 0 and 28, and every value above 28 or below
        // 0, write an empty string.
        switch (kind) {
            case 0:
                this.state.setValue("");
                break;
            case 1:
                this.state.setValue(false);
                break;
            case 2:
                this.state.setValue(false);
                break;
            case 3:
                // Kind 3 goes through SettingsScreens.setFlag with false instead of calling
                // setValue, so any logic in that helper applies.
                SettingsScreens.setFlag(this.state, false);
                break;
            case 4:
                this.state.setValue(false);
                break;
            case 5:
                this.state.setValue(false);
                break;
            case 6:
                this.state.setValue(false);
                break;
            case 7:
                this.state.setValue(false);
                break;
            case 8:
                this.state.setValue(true);
                break;
            case 9:
                this.state.setValue(false);
                break;
            case 10:
                // Kinds 10 and 11 store an enum, not a boolean: 10 picks BillingMode.TOKEN and 11
                // picks BillingMode.COUNT.
                this.state.setValue(BillingMode.TOKEN);
                break;
            case 11:
                this.state.setValue(BillingMode.COUNT);
                break;
            case 12:
                this.state.setValue(false);
                break;
            case 13:
                this.state.setValue(false);
                break;
            case 14:
                this.state.setValue(false);
                break;
            case 15:
                this.state.setValue(false);
                break;
            case 16:
                this.state.setValue(false);
                break;
            case 17:
                this.state.setValue(true);
                break;
            case 18:
                this.state.setValue(false);
                break;
            case 19:
                this.state.setValue(true);
                break;
            case 20:
                this.state.setValue(false);
                break;
            case 21:
                this.state.setValue(false);
                break;
            case 22:
                this.state.setValue(true);
                break;
            case 23:
                this.state.setValue(false);
                break;
            case 24:
                // Kinds 24 and 25 both pass false through SettingsSections.setSectionFlag, so they
                // act the same.
                SettingsSections.setSectionFlag(this.state, false);
                break;
            case 25:
                SettingsSections.setSectionFlag(this.state, false);
                break;
            case 26:
                this.state.setValue(true);
                break;
            case 27:
                this.state.setValue(false);
                break;
            case 28:
                this.state.setValue("");
                break;
            default:
                this.state.setValue("");
                break;
        }
        return Unit.INSTANCE;
    }
}
