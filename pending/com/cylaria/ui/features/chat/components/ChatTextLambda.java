/*
 * Captures arguments for ChatComponents.ChatButtonLabel and replays that call when invoked with a
 * Composer as the first argument. Unlike the other ChatButtonLabel holder, it fixes two int
 * arguments at 8 and 9 instead of storing them.
 */
package com.cylaria.ui.features.chat.components;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.r_2;

public final class ChatTextLambda implements BinaryFunction {
    public final String text;
    public final r_2 modifier;
    public final int paddingStart;
    public final String label;
    public final int iconRes;
    public final NullaryFunction onClick;
    public final int changedFlags;
    public final int changedFlags1;

    public ChatTextLambda(String text, r_2 modifier, int iconRes, String label, int iconRes2, NullaryFunction onClick, int changed, int changed1) {
        this.text = text;
        this.modifier = modifier;
        this.paddingStart = iconRes;
        this.label = label;
        this.iconRes = iconRes2;
        this.onClick = onClick;
        this.changedFlags = changed;
        this.changedFlags1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer i = (Composer) obj;
        int i2 = androidx.compose.runtime.d_2.T(changedFlags | 1);
        int i3 = this.changedFlags1;
        // The stored paddingStart goes third, the constants 8 and 9 fill the fourth and fifth
        // positions, and the iconRes field goes seventh, after label. The first flag has bit 0 set
        // before d_2.T, so 2 becomes 3.
        ChatComponents.ChatButtonLabel(this.text, this.modifier, this.paddingStart, 8, 9, this.label, this.iconRes, this.onClick, i, i2, i3);
        return kotlin.Unit.INSTANCE;
    }
}
