/*
 * Captures the values for one ChatComponents.ChatScreen call, from layout and colors to the view
 * model, list and scroll states and the coroutine scope. This lets the same call be repeated with
 * the Composer passed to invoke. The constructor stores everything; invoke forwards it in
 * constructor order and adds the Composer and a mask derived from the constant 49 through d_2.T.
 * State objects such as the two MutableState holders, the scroll state and the list state are
 * passed as the same instances, so ChatScreen and the code that built this holder share them
 * across invocations.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.foundation.lazy.e0;
import androidx.compose.foundation.r2_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.d_2;
import androidx.compose.ui.Modifier;
import callbacks.BinaryFunction;
import callbacks.UnaryFunction;
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import scrolling.ScrollState;

public final class ChatScreenLambda implements BinaryFunction {
    public final Modifier modifier;
    public final ScrollState scrollState;
    /**
     * Held by reference, so every repeat of the call works against this same ChatViewModel
     * instance.
     */
    public final ChatViewModel viewModel;
    public final boolean loading;
    public final List messages;
    public final boolean isTyping;
    public final boolean isConnected;
    public final long backgroundColor;
    public final long surfaceColor;
    public final long textColor;
    public final long hintColor;
    public final long accentColor;
    public final long iconColor;
    public final long borderColor;
    public final long disabledColor;
    public final boolean expanded;
    /**
     * menuVisible and dialogVisible are state holders, not values, so writes made inside
     * ChatScreen land in the caller's state. The plain booleans such as loading or expanded stay
     * fixed at construction.
     */
    public final MutableState menuVisible;
    public final MutableState dialogVisible;
    public final boolean enabled;
    public final UnaryFunction onValueChange;
    public final float inputHeight;
    public final UnaryFunction onSend;
    public final float bottomPadding;
    public final UnaryFunction onAttach;
    public final r2_2 focusHolder;
    public final boolean showSuggestions;
    public final UnaryFunction onSuggestionClick;
    /**
     * This class only forwards the scope; any work ChatScreen launches in it follows that scope's
     * lifetime, not this holder's.
     */
    public final CoroutineScope scope;
    /**
     * The search values are a snapshot taken at construction. currentIndex and totalCount stay
     * boxed and are never dereferenced in this class.
     */
    public final List results;
    public final String query;
    public final boolean searchActive;
    public final Integer currentIndex;
    public final Integer totalCount;
    public final boolean canSend;
    public final ChatStyle style;
    public final e0 listState;
    public final UnaryFunction onScroll;
    public final float elevation;

    /**
     * Stores each argument in the field of the same name; nothing is validated or copied here.
     */
    public ChatScreenLambda(Modifier modifier, ScrollState scrollState, ChatViewModel viewModel, boolean loading, List messages, boolean isTyping, boolean isConnected, long backgroundColor, long surfaceColor, long textColor, long hintColor, long accentColor, long iconColor, long borderColor, long disabledColor, boolean expanded, MutableState menuVisible, MutableState dialogVisible, boolean enabled, UnaryFunction onValueChange, float inputHeight, UnaryFunction onSend, float bottomPadding, UnaryFunction onAttach, r2_2 focusHolder, boolean showSuggestions, UnaryFunction onSuggestionClick, CoroutineScope scope, List results, String query, boolean searchActive, Integer currentIndex, Integer totalCount, boolean canSend, ChatStyle style, e0 listState, UnaryFunction onScroll, float elevation, int i) {
        this.modifier = modifier;
        this.scrollState = scrollState;
        this.viewModel = viewModel;
        this.loading = loading;
        this.messages = messages;
        this.isTyping = isTyping;
        this.isConnected = isConnected;
        this.backgroundColor = backgroundColor;
        this.surfaceColor = surfaceColor;
        this.textColor = textColor;
        this.hintColor = hintColor;
        this.accentColor = accentColor;
        this.iconColor = iconColor;
        this.borderColor = borderColor;
        this.disabledColor = disabledColor;
        this.expanded = expanded;
        this.menuVisible = menuVisible;
        this.dialogVisible = dialogVisible;
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.inputHeight = inputHeight;
        this.onSend = onSend;
        this.bottomPadding = bottomPadding;
        this.onAttach = onAttach;
        this.focusHolder = focusHolder;
        this.showSuggestions = showSuggestions;
        this.onSuggestionClick = onSuggestionClick;
        this.scope = scope;
        this.results = results;
        this.query = query;
        this.searchActive = searchActive;
        this.currentIndex = currentIndex;
        this.totalCount = totalCount;
        this.canSend = canSend;
        this.style = style;
        this.listState = listState;
        this.onScroll = onScroll;
        this.elevation = elevation;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        // Casting to Composer throws if the first argument has another type; the second argument
        // is checked only for being a non-null Integer.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The mask is built from the fixed 49 rather than stored flags, so it does not depend on
        // how the holder was created.
        int changed = d_2.T(49);
        // Values go in constructor order with the Composer and mask appended. With eight adjacent
        // long colors and several nearby floats, a misplaced argument would compile and silently
        // shift values.
        ChatComponents.ChatScreen(this.modifier, this.scrollState, this.viewModel, this.loading, this.messages, this.isTyping, this.isConnected, this.backgroundColor, this.surfaceColor, this.textColor, this.hintColor, this.accentColor, this.iconColor, this.borderColor, this.disabledColor, this.expanded, this.menuVisible, this.dialogVisible, this.enabled, this.onValueChange, this.inputHeight, this.onSend, this.bottomPadding, this.onAttach, this.focusHolder, this.showSuggestions, this.onSuggestionClick, this.scope, this.results, this.query, this.searchActive, this.currentIndex, this.totalCount, this.canSend, this.style, this.listState, this.onScroll, this.elevation, composer, changed);
        return Unit.INSTANCE;
    }
}
