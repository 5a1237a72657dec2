package com.cylaria.ui.features.settings.screens;

import android.content.Context;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import com.cylaria.ui.features.chat.webview.workspace.ButtonLabelRenderer;
import composables.ComposableLambdas;
import kotlin.Unit;

/**
 * The three variants differ only in the StateResetAction code (11, 2, 9), the composableLambda key
 * and the ButtonLabelRenderer code (22, 15, 19). Any variant other than 0 or 1 takes the default
 * branch.
 */
public final class ContextButtonLambda implements BinaryFunction {
    public final int variant;
    public final MutableState selectedState;
    public final Context context;

    public ContextButtonLambda(MutableState selectedState, Context context, int variant) {
        this.variant = variant;
        this.selectedState = selectedState;
        this.context = context;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        final int variant = this.variant;
        final Composer composer = (Composer) arg1;
        // arg2 must be a boxed Integer; a null or other type fails here before any branch runs.
        int changed = (Integer) arg2;
        switch (variant) {
            case 0: {
                androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                // Skip when nothing changed; otherwise remember the click action and draw the button.
                if ((changed & 3) == 2 && composerImpl.F()) {
                    composerImpl.S();
                } else {
                    Object stateReseter = composerImpl.O();
                    // The action is built and stored only when the slot read returns l_2.a.
                    // Otherwise the object from O() is used as is, so the selectedState captured
                    // when it was first built stays in effect.
                    if (stateReseter == androidx.compose.runtime.l_2.a) {
                        stateReseter = new StateResetAction(this.selectedState, 11);
                        composerImpl.i0(stateReseter);
                    }
                    androidx.compose.material3.x_2.u((NullaryFunction) stateReseter, null, false, null, null, null, null,
                            ComposableLambdas.composableLambda(-1467775447, composerImpl, new ButtonLabelRenderer(this.context, 22)),
                            composerImpl, 805306374, 510);
                }
                break;
            }
            case 1: {
                androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                if ((changed & 3) == 2 && composerImpl.F()) {
                    composerImpl.S();
                } else {
                    Object stateReseter = composerImpl.O();
                    if (stateReseter == androidx.compose.runtime.l_2.a) {
                        stateReseter = new StateResetAction(this.selectedState, 2);
                        composerImpl.i0(stateReseter);
                    }
                    androidx.compose.material3.x_2.u((NullaryFunction) stateReseter, null, false, null, null, null, null,
                            ComposableLambdas.composableLambda(82677011, composerImpl, new ButtonLabelRenderer(this.context, 15)),
                            composerImpl, 805306374, 510);
                }
                break;
            }
            default: {
                androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                if ((changed & 3) == 2 && composerImpl.F()) {
                    composerImpl.S();
                } else {
                    Object stateReseter = composerImpl.O();
                    if (stateReseter == androidx.compose.runtime.l_2.a) {
                        stateReseter = new StateResetAction(this.selectedState, 9);
                        composerImpl.i0(stateReseter);
                    }
                    androidx.compose.material3.x_2.u((NullaryFunction) stateReseter, null, false, null, null, null, null,
                            ComposableLambdas.composableLambda(-713751158, composerImpl, new ButtonLabelRenderer(this.context, 19)),
                            composerImpl, 805306374, 510);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
