package com.cylaria.ui.features.chat.components;

import android.content.Context;
import androidx.compose.foundation.layout.c_2;
import androidx.compose.material3.t2_2;
import androidx.compose.material3.v2;
import androidx.compose.material3.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3;
import androidx.compose.runtime.q_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.o_2;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import composables.ComposableLambdas;
import dialogs.DialogDefaults;
import dialogs.DialogPadding;
import kotlin.Unit;

/**
 * Draws dialog content around an ExportProgressCard built from the four stored values.
 */
public final class ChatHeaderComposable implements BinaryFunction {
    public final Context context;
    public final float progress;
    public final String message;
    public final NullaryFunction onCancel;

    public ChatHeaderComposable(Context context, float progress, String message, NullaryFunction onCancel) {
        this.context = context;
        this.progress = progress;
        this.message = message;
        this.onCancel = onCancel;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer2;
        // Only the low two bits of the second argument matter. A value of 2 gives 2 & 3 == 2 and
        // may skip; a value of 3 gives 3 and always composes. The composer must be a q_2 whenever
        // the check or the else branch casts it.
        Composer composer = (Composer) obj;
        // Skip recomposition when nothing changed and the composer allows it
        if ((((Integer) obj2).intValue() & 3) == 2 && (composer2 = (q_2) composer).F()) {
            composer2.S();
        } else {
            Modifier modifier = c_2.v(c_2.e(o_2.a, 0.9f), 3);
            DialogPadding dialogPadding = DialogDefaults.of(16);
            a3 colorsLocal = v2.a;
            // The card captures the stored values as they are. A new progress or message needs a
            // new ChatHeaderComposable.
            x_2.b(modifier, dialogPadding, x_2.A(((t2_2) ((q_2) composer).l(colorsLocal)).p, composer, 0), null, null, ComposableLambdas.composableLambda(-1311539302, composer, new ExportProgressCard(this.context, this.progress, this.message, this.onCancel)), composer, 196614, 24);
        }
        return Unit.INSTANCE;
    }
}
