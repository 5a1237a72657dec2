package com.cylaria.ui.features.chat.components;

import android.content.Context;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import lambdas.ComposableLambdas;

/**
 * kind 0 builds the x_2.u variant with ChatButtonLabelLambda1 kind 0. Any other kind builds the
 * x_2.a variant with kind 22.
 */
public final class ChatActionButtonLambda implements BinaryFunction {
    public final int kind;
    public final NullaryFunction onClick;
    public final MutableState enabled;
    public final Context context;

    public ChatActionButtonLambda(NullaryFunction onClick, MutableState mutablestate, Context context, int i) {
        this.kind = i;
        this.onClick = onClick;
        this.enabled = mutablestate;
        this.context = context;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int i2 = this.kind;
        // Also reused as the kind handed to ChatButtonLabelLambda1 in the first branch.
        int i3 = 0;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;

        androidx.compose.runtime.g1_2 empty = androidx.compose.runtime.l_2.a;
        Context context = this.context;
        MutableState mutableState = this.enabled;
        NullaryFunction onClick = this.onClick;
        switch (i2) {
            case 0:
                Composer composer = (Composer) p0;
                // Skip when nothing changed and the composer can skip
                if ((((Integer) p1).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composer2 = (androidx.compose.runtime.q_2) composer;
                    if (composer2.F()) {
                        composer2.S();
                        return unit;
                    }
                }

                androidx.compose.runtime.q_2 composer3 = (androidx.compose.runtime.q_2) composer;
                boolean changed2 = composer3.g(onClick);
                Object next = composer3.O();
                // Recreate the remembered handler when onClick changed or nothing is remembered yet
                if (changed2 || next == empty) {
                    // This branch uses the (state, onClick) constructor, while the other branch
                    // uses (onClick, state, 5). Keep them distinct when editing either.
                    next = new DismissAction(mutableState, onClick);
                    composer3.i0(next);
                }
                androidx.compose.material3.x_2.u((NullaryFunction) next, null, false, null, null, null, null, ComposableLambdas.composableLambda(-1974679732, composer3, new ChatButtonLabelLambda1(context, i3)), composer3, 805306368, 510);
                return unit;
            default:
                Composer composer1 = (Composer) p0;
                // Same early return as the first branch, with the same bit test on p1.
                if ((((Integer) p1).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composer4 = (androidx.compose.runtime.q_2) composer1;
                    if (composer4.F()) {
                        composer4.S();
                        return unit;
                    }
                }

                androidx.compose.runtime.q_2 composer5 = (androidx.compose.runtime.q_2) composer1;
                boolean changed3 = composer5.g(onClick);
                Object obj = composer5.O();
                // Same rule as the first branch: the action is rebuilt only for a changed onClick
                // or when nothing is remembered yet.
                if (changed3 || obj == empty) {
                    obj = new DismissAction(onClick, mutableState, 5);
                    composer5.i0(obj);
                }

                NullaryFunction action = (NullaryFunction) obj;
                androidx.compose.material3.x_2.a(action, null, false, null, androidx.compose.material3.a1_2.a(((androidx.compose.material3.t2_2) composer5.l(androidx.compose.material3.v2.a)).w, 0L, 0L, 0L, composer5, 14), null, null, null, null, ComposableLambdas.composableLambda(-558838279, composer5, new ChatButtonLabelLambda1(context, 22)), composer5, 805306368, 494);
                return unit;
        }
    }
}
