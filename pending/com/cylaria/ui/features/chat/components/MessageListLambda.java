/*
 * Captures the inputs of ChatComponents.MessageList and re-invokes that composable when called as
 * a two-argument callback. The inputs are the ChatViewModel, the item list, title and subtitle
 * strings, loading and load-more flags, an e0 list state, the CharacterCard, the current ChatMode
 * and three callbacks. invoke casts the first argument to Composer and ignores the second. It
 * appends a constant-derived flag and returns kotlin.Unit.
 */
package com.cylaria.ui.features.chat.components;

import java.util.List;

import androidx.compose.foundation.lazy.e0;
import androidx.compose.runtime.Composer;
import callbacks.BinaryFunction;
import callbacks.UnaryFunction;
import com.cylaria.data.model.CharacterCard;
import com.cylaria.ui.features.chat.viewmodel.ChatMode;
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel;

public final class MessageListLambda implements BinaryFunction {
    public final ChatViewModel viewModel;
    public final List items;
    public final String title;
    public final boolean loading;
    public final e0 listState;
    public final String subtitle;
    public final UnaryFunction onItemClick;
    public final CharacterCard conversation;
    public final ChatMode chatState;
    public final UnaryFunction onLoadMore;
    public final boolean canLoadMore;
    public final UnaryFunction onRefresh;

    /**
     * Each parameter is copied into the field in the matching position, and invoke passes them
     * back in that same order. The two orders must stay aligned whenever the MessageList signature
     * changes.
     */
    public MessageListLambda(ChatViewModel viewModel, List items, String title, boolean loading, e0 liststate, String subtitle, UnaryFunction onItemClick, CharacterCard conversation, ChatMode chatstate, UnaryFunction onloadmore, boolean canLoadMore, UnaryFunction onRefresh, int i) {
        this.viewModel = viewModel;
        this.items = items;
        this.title = title;
        this.loading = loading;
        this.listState = liststate;
        this.subtitle = subtitle;
        this.onItemClick = onItemClick;
        this.conversation = conversation;
        this.chatState = chatstate;
        this.onLoadMore = onloadmore;
        this.canLoadMore = canLoadMore;
        this.onRefresh = onRefresh;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer i = (Composer) obj;
        // The flag comes from the constant 1 on every call, not from a captured value.
        int i2 = androidx.compose.runtime.d_2.T(1);
        ChatComponents.MessageList(this.viewModel, this.items, this.title, this.loading, this.listState, this.subtitle, this.onItemClick, this.conversation, this.chatState, this.onLoadMore, this.canLoadMore, this.onRefresh, i, i2);
        return kotlin.Unit.INSTANCE;
    }
}
