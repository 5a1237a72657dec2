/*
 * Runs a callback together with an update to a Boolean MutableState. The variant picked at
 * construction chooses the order of the two steps, the value written, and in some variants whether
 * the callback runs at all. Some variants write the state directly, while others go through
 * helpers in SkillScreenContent or SettingsStrings. The two-argument constructor always selects
 * variant 0; the three-argument one takes any int, and values outside 0 to 26 fall into the
 * default branch.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.MutableState;
import callbacks.NullaryFunction;
import com.cylaria.ui.features.packages.screens.SkillScreenContent;
import com.cylaria.ui.features.settings.screens.SettingsStrings;
import kotlin.Unit;

public final class DismissAction implements NullaryFunction {
    public final int variant;
    public final NullaryFunction callback;
    /**
     * Must hold a non-null Boolean for variants 7, 9 and 25, which cast and unbox getValue; any
     * other value there throws.
     */
    public final MutableState state;

    /**
     * Fixes variant 0: set the state to false, then run the callback.
     */
    public DismissAction(MutableState state, NullaryFunction callback) {
        this.variant = 0;
        this.state = state;
        this.callback = callback;
    }

    public DismissAction(NullaryFunction callback, MutableState state, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.state = state;
    }

    @Override // callbacks.NullaryFunction
    public final Object invoke() {
        // Each variant combines the state update and the callback in its own order
        switch (this.variant) {
            // The state is cleared before the callback, so a callback that reads the state already
            // sees false.
            case 0:
                Boolean bool = Boolean.FALSE;
                this.state.setValue(bool);
                this.callback.invoke();
                break;
            // Cases 1 to 5 run the callback first, so it still sees the old state value, and if it
            // throws, the false write never happens.
            case 1:
                this.callback.invoke();
                Boolean bool2 = Boolean.FALSE;
                this.state.setValue(bool2);
                break;
            case 2:
                this.callback.invoke();
                Boolean bool3 = Boolean.FALSE;
                this.state.setValue(bool3);
                break;
            case 3:
                this.callback.invoke();
                Boolean bool4 = Boolean.FALSE;
                this.state.setValue(bool4);
                break;
            case 4:
                this.callback.invoke();
                Boolean bool5 = Boolean.FALSE;
                this.state.setValue(bool5);
                break;
            case 5:
                this.callback.invoke();
                Boolean bool6 = Boolean.FALSE;
                this.state.setValue(bool6);
                break;
            case 6:
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke();
                break;
            case 7:
                MutableState mutableState = this.state;
                // When the state is true, it is cleared and the callback is skipped; the callback
                // runs only when the state is already false. Example: true gives state false and
                // no call, while false gives one call and no write.
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    Boolean bool7 = Boolean.FALSE;
                    mutableState.setValue(bool7);
                    return Unit.INSTANCE;
                }
                this.callback.invoke();
                return Unit.INSTANCE;
            case 8:
                // Writes true, not false, before the callback.
                Boolean bool8 = Boolean.TRUE;
                this.state.setValue(bool8);
                this.callback.invoke();
                break;
            case 9:
                // Acts only as a guard: the callback runs when the state is false, and the state
                // is never written. A true state makes this variant do nothing.
                if (!((Boolean) this.state.getValue()).booleanValue()) {
                    this.callback.invoke();
                }
                return Unit.INSTANCE;
            case 10:
                // The false write goes through SkillScreenContent.setSaved instead of setValue,
                // then the callback runs.
                SkillScreenContent.setSaved(this.state, false);
                this.callback.invoke();
                break;
            case 11:
                Boolean bool9 = Boolean.FALSE;
                this.state.setValue(bool9);
                this.callback.invoke();
                break;
            case 12:
                // Same order as case 10, but through SkillScreenContent.setToggleValue.
                SkillScreenContent.setToggleValue(this.state, false);
                this.callback.invoke();
                break;
            case 13:
                Boolean bool10 = Boolean.FALSE;
                this.state.setValue(bool10);
                this.callback.invoke();
                break;
            case 14:
                Boolean bool11 = Boolean.FALSE;
                this.state.setValue(bool11);
                this.callback.invoke();
                break;
            case 15:
                Boolean bool12 = Boolean.FALSE;
                this.state.setValue(bool12);
                this.callback.invoke();
                break;
            case 16:
                Boolean bool13 = Boolean.FALSE;
                this.state.setValue(bool13);
                this.callback.invoke();
                break;
            case 17:
                // Cases 17 to 22 run the callback before SettingsStrings.setEnabled with false, so
                // a throwing callback skips the write.
                this.callback.invoke();
                SettingsStrings.setEnabled(this.state, false);
                break;
            case 18:
                this.callback.invoke();
                SettingsStrings.setEnabled(this.state, false);
                break;
            case 19:
                this.callback.invoke();
                SettingsStrings.setEnabled(this.state, false);
                break;
            case 20:
                this.callback.invoke();
                SettingsStrings.setEnabled(this.state, false);
                break;
            case 21:
                this.callback.invoke();
                SettingsStrings.setEnabled(this.state, false);
                break;
            case 22:
                this.callback.invoke();
                SettingsStrings.setEnabled(this.state, false);
                break;
            case 23:
                // Here the SettingsStrings helper is called first, and it is setVisible rather
                // than setEnabled.
                SettingsStrings.setVisible(this.state, false);
                this.callback.invoke();
                break;
            case 24:
                Boolean bool14 = Boolean.FALSE;
                this.state.setValue(bool14);
                this.callback.invoke();
                break;
            case 25:
                // Same guard as case 9.
                if (!((Boolean) this.state.getValue()).booleanValue()) {
                    this.callback.invoke();
                }
                return Unit.INSTANCE;
            case 26:
                Boolean bool15 = Boolean.FALSE;
                this.state.setValue(bool15);
                this.callback.invoke();
                break;
            default:
                // Any variant outside 0 to 26 writes true before the callback, as case 8 does.
                Boolean bool16 = Boolean.TRUE;
                this.state.setValue(bool16);
                this.callback.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
