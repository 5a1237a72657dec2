/*
 * Holds the state flags, item count and callbacks for ChatComponents.ChatToolbar and replays that
 * composable when invoked as a two-argument callback. The first argument is cast to Composer, the
 * second is ignored, and kotlin.Unit is returned after the call.
 */
package com.cylaria.ui.features.chat.components;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import androidx.compose.runtime.Composer;

public final class ChatToolbarLambda implements BinaryFunction {
    public final boolean expanded;
    public final NullaryFunction onOpen;
    public final boolean enabled;
    public final NullaryFunction onDismiss;
    public final int count;
    public final UnaryFunction onToggle;
    public final boolean showIcon;
    public final UnaryFunction onSelect;
    public final NullaryFunction onEdit;
    public final NullaryFunction onDelete;
    public final NullaryFunction onCopy;

    /**
     * Arguments are stored in the order ChatToolbar receives them in invoke, so expanded through
     * onCopy map one to one onto the call's leading parameters.
     */
    public ChatToolbarLambda(boolean expanded, NullaryFunction onOpen, boolean enabled, NullaryFunction ondismiss, int count, UnaryFunction ontoggle, boolean showicon, UnaryFunction onselect, NullaryFunction onedit, NullaryFunction ondelete, NullaryFunction oncopy, int i) {
        this.expanded = expanded;
        this.onOpen = onOpen;
        this.enabled = enabled;
        this.onDismiss = ondismiss;
        this.count = count;
        this.onToggle = ontoggle;
        this.showIcon = showicon;
        this.onSelect = onselect;
        this.onEdit = onedit;
        this.onDelete = ondelete;
        this.onCopy = oncopy;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer i = (Composer) obj;
        // The flag argument is derived from a fixed constant and does not depend on any captured
        // value.
        int i2 = androidx.compose.runtime.d_2.T(12582913);
        ChatComponents.ChatToolbar(this.expanded, onOpen, this.enabled, onDismiss, count, onToggle, showIcon, onSelect, onEdit, onDelete, onCopy, i, i2);
        return kotlin.Unit.INSTANCE;
    }
}
