/*
 * Bundles the twenty-eight inputs of ChatComponents.ChatScreenContent so the composable call can
 * be run again later from a two-argument callback. These include the ChatViewModel, the session
 * and message, display flags, lists and their callbacks. The constructor stores each input in a
 * final field. invoke casts the first argument to Composer and ignores the second. It computes one
 * flag value from a fixed constant with d_2.T, forwards everything in constructor order and
 * returns kotlin.Unit.
 */
package com.cylaria.ui.features.chat.components;

import java.util.List;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.r_2;
import com.cylaria.data.model.ChatMessage2;
import com.cylaria.data.model.PersonalityBase;
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel;
import text.ChatMessage;

public final class ChatScreenContentLambda implements BinaryFunction {
    public final ChatViewModel viewModel;
    public final ChatMessage session;
    public final UnaryFunction onChange;
    public final NullaryFunction onDismiss;
    public final NullaryFunction onConfirm;
    public final boolean isStreaming;
    public final PersonalityBase modelConfig;
    public final boolean isLoading;
    public final UnaryFunction onSelect;
    public final List items;
    public final UnaryFunction onClear;
    public final UnaryFunction onCopy;
    public final UnaryFunction onShare;
    public final boolean showHint;
    public final boolean showBanner;
    public final r_2 modifier;
    /**
     * selected is a boxed Boolean, unlike the primitive flags around it, so it can hold null; it
     * is forwarded exactly as stored.
     */
    public final Boolean selected;
    public final UnaryFunction onToggle;
    public final boolean isEditable;
    public final boolean isVisible;
    public final ChatMessage2 message;
    public final NullaryFunction onRetry;
    public final boolean enabled;
    public final boolean expanded;
    public final List entries;
    public final UnaryFunction onExpand;
    public final List options;
    public final UnaryFunction onOption;

    /**
     * The argument order here mirrors the call in invoke. The lists and callbacks are stored by
     * reference, so if a caller mutates one of those lists, invoke forwards the mutated list.
     */
    public ChatScreenContentLambda(ChatViewModel viewModel, ChatMessage session, UnaryFunction onChange, NullaryFunction onDismiss, NullaryFunction onConfirm, boolean isStreaming, PersonalityBase modelConfig, boolean isLoading, UnaryFunction onSelect, List items, UnaryFunction onClear, UnaryFunction onCopy, UnaryFunction onShare, boolean showHint, boolean showBanner, r_2 modifier, Boolean selected, UnaryFunction onToggle, boolean isEditable, boolean isVisible, ChatMessage2 message, NullaryFunction onRetry, boolean enabled, boolean expanded, List entries, UnaryFunction onExpand, List options, UnaryFunction onOption, int i) {
        this.viewModel = viewModel;
        this.session = session;
        this.onChange = onChange;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.isStreaming = isStreaming;
        this.modelConfig = modelConfig;
        this.isLoading = isLoading;
        this.onSelect = onSelect;
        this.items = items;
        this.onClear = onClear;
        this.onCopy = onCopy;
        this.onShare = onShare;
        this.showHint = showHint;
        this.showBanner = showBanner;
        this.modifier = modifier;
        this.selected = selected;
        this.onToggle = onToggle;
        this.isEditable = isEditable;
        this.isVisible = isVisible;
        this.message = message;
        this.onRetry = onRetry;
        this.enabled = enabled;
        this.expanded = expanded;
        this.entries = entries;
        this.onExpand = onExpand;
        this.options = options;
        this.onOption = onOption;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer snapshot = (Composer) obj;
        // The flag value is built from the same fixed constant on every invocation, so it depends
        // on none of the captured fields.
        int i2 = androidx.compose.runtime.d_2.T(12582913);
        // The Composer and the derived flag take the two trailing positions, after onOption, the
        // last captured value.
        ChatComponents.ChatScreenContent(this.viewModel, this.session, this.onChange, this.onDismiss, this.onConfirm, this.isStreaming, this.modelConfig, this.isLoading, this.onSelect, this.items, this.onClear, this.onCopy, this.onShare, this.showHint, this.showBanner, this.modifier, this.selected, this.onToggle, this.isEditable, this.isVisible, this.message, this.onRetry, this.enabled, this.expanded, this.entries, this.onExpand, this.options, this.onOption, snapshot, i2);
        return kotlin.Unit.INSTANCE;
    }
}
