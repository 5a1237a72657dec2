package com.cylaria.ui.features.chat.components;

import androidx.compose.foundation.layout.c_2;
import androidx.compose.material3.t2_2;
import androidx.compose.material3.v2;
import androidx.compose.material3.x_2;
import androidx.compose.runtime.d_2;
import androidx.compose.runtime.m;
import androidx.compose.runtime.q_2;
import androidx.compose.ui.o_2;
import com.cylaria.terminal.ui.ScreenContentLambda3;
import java.util.List;
import kotlin.c0;
import callbacks.a_2;
import callbacks.n;
import z.e_2;

/**
 * Composable content with two bodies. Kind 0 draws a wrapped panel whose inner content gets the
 * same four values. Any other kind shows ChatComposables2.ChangesConfirmDialog.
 */
public final class ChatPanelContent2 implements n {
    // Selects the branch run by invoke.
    public final int kind;
    public final ChatScreenState state;
    public final List changes;
    public final a_2 onConfirm;
    public final a_2 onDismiss;

    public ChatPanelContent2(ChatScreenState state, List changes, a_2 onConfirm, a_2 onDismiss) {
        this.kind = 0;
        this.state = state;
        this.changes = changes;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    /**
     * The marker argument is never read. It only gives this constructor its own signature, which
     * fixes kind at 1.
     */
    public ChatPanelContent2(ChatScreenState state, List changes, a_2 onConfirm, a_2 onDismiss, int marker) {
        this.kind = 1;
        this.state = state;
        this.changes = changes;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.kind;
        m composer = (m) composerArg;
        switch (i) {
            case 0:
                // Skip recomposition when nothing changed.
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    q_2 composerImpl = (q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return c0.a;
                    }
                }
                // The inner content is built from this object's state, changes and callbacks, so
                // both branches show the same data.
                x_2.b(c_2.v(c_2.e(o_2.a, 0.95f), 3), e_2.a(16), x_2.A(((t2_2) ((q_2) composer).l(v2.a)).p, composer, 0), null, null, q0.c_2.c(-5050633, composer, new ScreenContentLambda3(this.state, this.changes, this.onConfirm, this.onDismiss, 4)), composer, 196614, 24);
                return c0.a;
            default:
                ((Integer) changedArg).getClass();
                int changedFlags = d_2.T(3079);
                ChatScreenState chatScreenState = this.state;
                List list = this.changes;
                ChatComposables2.ChangesConfirmDialog(chatScreenState, list, this.onConfirm, this.onDismiss, composer, changedFlags);
                return c0.a;
        }
    }

}
