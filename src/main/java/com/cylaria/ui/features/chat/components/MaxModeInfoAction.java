/*
 * Click action for max mode. It formats the low and high limits and loads the title string and a
 * message string that embeds both limits. It stores the two strings as a Pair in titleState, then
 * sets enabledState to false.
 */
package com.cylaria.ui.features.chat.components;

import android.content.Context;

import com.cylaria.R;

import java.util.Arrays;

import callbacks.NullaryFunction;
import androidx.compose.runtime.MutableState;
import kotlin.Pair;

public final class MaxModeInfoAction implements NullaryFunction {
    public final float lowLimit;
    public final float highLimit;
    public final Context context;
    public final MutableState titleState;
    public final MutableState enabledState;

    public MaxModeInfoAction(float lowLimit, float highLimit, Context context, MutableState titleState, MutableState enabledState) {
        this.lowLimit = lowLimit;
        this.highLimit = highLimit;
        this.context = context;
        this.titleState = titleState;
        this.enabledState = enabledState;
    }

    @Override
    public final Object invoke() {
        float lowLimit = this.lowLimit;
        // Whole numbers print without a decimal part and other values with one digit, using the
        // default locale. For example, 7.0 gives "7" and 2.5 gives "2.5".
        String low = (lowLimit % 1.0f) == 0.0f ? String.valueOf((int) lowLimit) : String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(lowLimit)}, 1));
        float highLimit = this.highLimit;
        String high = (highLimit % 1.0f) == 0.0f ? String.valueOf((int) highLimit) : String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(highLimit)}, 1));

        String ctx0 = this.context.getString(R.string.max_mode_title);
        // The formatted strings fill the two format arguments of max_mode_info in low-then-high
        // order; swapping them would swap the limits in the shown text.
        String ctx1 = this.context.getString(R.string.max_mode_info, low, high);

        Pair pair = new Pair(ctx0, ctx1);
        // The title goes first in the Pair and the description second, the same shape the settings
        // actions write. The Pair is stored before enabledState is cleared.
        this.titleState.setValue(pair);
        Boolean b = false;
        this.enabledState.setValue(b);
        return kotlin.Unit.INSTANCE;
    }
}
