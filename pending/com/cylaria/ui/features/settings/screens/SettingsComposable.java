/*
 * Renders one of two Compose buttons for the settings screen, chosen by which constructor built
 * the instance. invoke receives the composer and an Integer of changed bits. It then either calls
 * composer.S() and returns, or takes a click action stored in the composer and passes it to a
 * material3 button call with fixed content. Variant 0 wires a SettingsScreenAction whose button is
 * enabled from bitmapState and downloadingState. Variant 1 wires a SettingsEffect and always
 * passes false as the button call's third argument.
 */
package com.cylaria.ui.features.settings.screens;

import android.content.Context;
import android.graphics.Bitmap;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import com.cylaria.ui.features.settings.components.SettingsEffect;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class SettingsComposable implements BinaryFunction {
    // Selects which button is rendered: 0 for the first constructor, 1 for the second.
    public final int variant;

    public final Context context;

    public final CoroutineScope scope;

    public final androidx.compose.runtime.f1_2 bitmapState;

    public final androidx.compose.runtime.f1_2 downloadingState;

    public SettingsComposable(Context context, CoroutineScope scope, androidx.compose.runtime.f1_2 bitmapState, androidx.compose.runtime.f1_2 downloadingState) {
        this.variant = 0;
        this.context = context;
        this.scope = scope;
        this.bitmapState = bitmapState;
        this.downloadingState = downloadingState;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0: {
                androidx.compose.runtime.q_2 composer = (androidx.compose.runtime.q_2) p1;
                int changed = ((Integer) p2).intValue();
                // When the low two bits of changed equal 2 and composer.F() returns true, only
                // composer.S() runs and no button is emitted; for example changed 6 gives 6 & 3 =
                // 2.
                if ((changed & 3) == 2 && composer.F()) {
                    composer.S();
                } else {
                    boolean invalid = composer.i(this.context);
                    // The non-short-circuit | makes composer.i run for both context and scope on
                    // each pass, even when the first call already returned true.
                    boolean anyChanged = invalid | composer.i(this.scope);
                    Object value = composer.O();
                    androidx.compose.runtime.z2_2 bitmap = this.bitmapState;
                    // A new action replaces the stored value only when composer.i returned true
                    // for context or scope, or when the stored value is the l_2.a sentinel;
                    // otherwise the earlier action object is reused.
                    if (anyChanged || value == androidx.compose.runtime.l_2.a) {
                        value = new SettingsScreenAction(this.context, this.scope, bitmap, 3);
                        composer.i0(value);
                    }
                    // Enabled only when a bitmap exists and no download is running.
                    androidx.compose.material3.x_2.a((NullaryFunction) value, null, (Bitmap) bitmap.getValue() != null && !((Boolean) this.downloadingState.getValue()).booleanValue(), null, null, null, null, null, null, SettingsScreenContent.primaryButtonContent, composer, 805306368, 506);
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.q_2 composer = (androidx.compose.runtime.q_2) p1;
                int changed = ((Integer) p2).intValue();
                if ((changed & 3) == 2 && composer.F()) {
                    composer.S();
                } else {
                    boolean invalid = composer.i(this.scope);
                    boolean anyChanged = invalid | composer.i(this.context);
                    Object value = composer.O();
                    if (anyChanged || value == androidx.compose.runtime.l_2.a) {
                        value = new SettingsEffect(this.scope, this.bitmapState, this.context, this.downloadingState);
                        composer.i0(value);
                    }
                    androidx.compose.material3.x_2.u((NullaryFunction) value, null, false, null, null, null, null, SettingsScreenContent.secondaryButtonContent, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Takes the same parameter types as the first constructor but with CoroutineScope before
     * Context, so Java overload resolution picks this one, and therefore variant 1, purely from
     * argument order.
     */
    public SettingsComposable(CoroutineScope scope, Context context, androidx.compose.runtime.f1_2 bitmapState, androidx.compose.runtime.f1_2 downloadingState) {
        this.variant = 1;
        this.scope = scope;
        this.context = context;
        this.bitmapState = bitmapState;
        this.downloadingState = downloadingState;
    }
}
