/*
 * Captures every value of one ChatComponents.ChatInputBar call, along with three changed masks and
 * a default mask, so that the same call can be made again with whatever Composer invoke receives.
 * The constructor only stores values. invoke is the one place they are used: it casts the first
 * argument to Composer, passes the changed masks through d_2.T and forwards everything in
 * constructor order. The callbacks, lists and focus holder are never called or read here; the
 * input bar gets the same references the caller passed.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.foundation.r2_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;
import androidx.compose.ui.Modifier;
import callbacks.BinaryFunction;
import callbacks.TernaryFunction;
import callbacks.UnaryFunction;
import java.util.List;
import java.util.Set;
import kotlin.Unit;

public final class ChatInputBarLambda implements BinaryFunction {
    /**
     * items, selectedItems and selectedIds are kept by reference with no copy, so if the caller
     * later changes those collections, the next invoke sees the change.
     */
    public final List items;
    public final r2_2 focusHolder;
    public final List selectedItems;
    public final boolean enabled;
    /**
     * The eight colors are raw long values handed on untouched; this class never unpacks or checks
     * them.
     */
    public final long backgroundColor;
    public final long surfaceColor;
    public final long textColor;
    public final long hintColor;
    public final long accentColor;
    public final long iconColor;
    public final long borderColor;
    public final long disabledColor;
    public final boolean expanded;
    public final Modifier modifier;
    public final TernaryFunction content;
    public final UnaryFunction onValueChange;
    public final UnaryFunction onSend;
    public final UnaryFunction onAttach;
    public final UnaryFunction onRemove;
    public final UnaryFunction onSelect;
    public final UnaryFunction onModeChange;
    public final UnaryFunction onExpandChange;
    public final BinaryFunction onItemAction;
    public final int maxLines;
    public final float cornerRadius;
    public final ChatStyle style;
    public final boolean showSuggestions;
    public final Set selectedIds;
    public final UnaryFunction onSelectionChange;
    public final UnaryFunction onDismiss;
    public final float elevation;
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;
    public final int defaultFlags;

    /**
     * Assigns each argument to its field one to one, with no checks or copies. A null stored here
     * is not noticed until ChatInputBar uses it.
     */
    public ChatInputBarLambda(List items, r2_2 focusHolder, List selectedItems, boolean enabled, long backgroundColor, long surfaceColor, long textColor, long hintColor, long accentColor, long iconColor, long borderColor, long disabledColor, boolean expanded, Modifier modifier, TernaryFunction content, UnaryFunction onValueChange, UnaryFunction onSend, UnaryFunction onAttach, UnaryFunction onRemove, UnaryFunction onSelect, UnaryFunction onModeChange, UnaryFunction onExpandChange, BinaryFunction onItemAction, int maxLines, float cornerRadius, ChatStyle style, boolean showSuggestions, Set selectedIds, UnaryFunction onSelectionChange, UnaryFunction onDismiss, float elevation, int changedFlags, int changedFlags1, int changedFlags2, int defaultFlags) {
        this.items = items;
        this.focusHolder = focusHolder;
        this.selectedItems = selectedItems;
        this.enabled = enabled;
        this.backgroundColor = backgroundColor;
        this.surfaceColor = surfaceColor;
        this.textColor = textColor;
        this.hintColor = hintColor;
        this.accentColor = accentColor;
        this.iconColor = iconColor;
        this.borderColor = borderColor;
        this.disabledColor = disabledColor;
        this.expanded = expanded;
        this.modifier = modifier;
        this.content = content;
        this.onValueChange = onValueChange;
        this.onSend = onSend;
        this.onAttach = onAttach;
        this.onRemove = onRemove;
        this.onSelect = onSelect;
        this.onModeChange = onModeChange;
        this.onExpandChange = onExpandChange;
        this.onItemAction = onItemAction;
        this.maxLines = maxLines;
        this.cornerRadius = cornerRadius;
        this.style = style;
        this.showSuggestions = showSuggestions;
        this.selectedIds = selectedIds;
        this.onSelectionChange = onSelectionChange;
        this.onDismiss = onDismiss;
        this.elevation = elevation;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is cast to Integer and dereferenced on the next line only so that a
        // null or non-Integer value throws. Its number is otherwise ignored.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first mask gets bit 0 set before d_2.T; the second and third go in as stored,
        // and defaultFlags skips d_2.T entirely. For example, a stored changedFlags of 6 enters
        // d_2.T as 7, while a changedFlags1 of 6 enters as 6.
        int changed = d_2.T(this.changedFlags | 1);
        int changed2 = d_2.T(this.changedFlags1);
        int changed3 = d_2.T(this.changedFlags2);
        // Values follow constructor order, with the Composer placed after elevation and the masks
        // last. Eight adjacent longs share a type, so a swapped pair would still compile and
        // silently move colors.
        ChatComponents.ChatInputBar(this.items, this.focusHolder, this.selectedItems, this.enabled, this.backgroundColor, this.surfaceColor, this.textColor, this.hintColor, this.accentColor, this.iconColor, this.borderColor, this.disabledColor, this.expanded, this.modifier, this.content, this.onValueChange, this.onSend, this.onAttach, this.onRemove, this.onSelect, this.onModeChange, this.onExpandChange, this.onItemAction, this.maxLines, this.cornerRadius, this.style, this.showSuggestions, this.selectedIds, this.onSelectionChange, this.onDismiss, this.elevation, composer, changed, changed2, changed3, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
