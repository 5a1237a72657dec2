/*
 * Stores every argument of ChatComponents.ChatButtonLabel so the call can be replayed later as a
 * two-argument callback. invoke treats its first argument as the Composer and ignores the second.
 * It forwards the stored values in constructor order, except that changedFlags2 has bit 0 set and
 * goes through d_2.T first.
 */
package com.cylaria.ui.features.chat.components;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.r_2;

public final class ChatButtonLabelLambda implements BinaryFunction {
    public final String text;
    public final r_2 modifier;
    public final int paddingStart;
    public final int paddingEnd;
    public final int iconRes;
    public final String label;
    public final int changedFlags;
    public final NullaryFunction onClick;
    public final int changedFlags2;
    public final int changedFlags1;

    public ChatButtonLabelLambda(String text, r_2 modifier, int paddingStart, int paddingEnd, int iconRes, String label, int changedflags, NullaryFunction onClick, int i2, int changedFlags1) {
        this.text = text;
        this.modifier = modifier;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.iconRes = iconRes;
        this.label = label;
        this.changedFlags = changedflags;
        this.onClick = onClick;
        this.changedFlags2 = i2;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer i = (Composer) obj;
        // Setting bit 0 before the T call is the only change made to a stored value; for example,
        // changedFlags2 = 4 becomes 5. changedFlags1 is passed as read.
        int i2 = androidx.compose.runtime.d_2.T(changedFlags2 | 1);
        int i3 = changedFlags1;
        ChatComponents.ChatButtonLabel(this.text, this.modifier, this.paddingStart, paddingEnd, iconRes, this.label, changedFlags, onClick, i, i2, i3);
        return kotlin.Unit.INSTANCE;
    }


}
