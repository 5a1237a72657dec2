/*
 * Holds the full argument set for ChatComponents.ChatPanel and replays that call when invoked as a
 * two-argument callback. The arguments include slot lambdas, the selection list and set, an e0
 * list state, the current ChatMode and a CharacterCard. The constructor copies each value into a
 * final field, so the object is a fixed record of one call's inputs. invoke casts its first
 * argument to Composer and ignores the second. It derives three ints through d_2.T, passes the
 * fields positionally in capture order and returns kotlin.Unit.
 */
package com.cylaria.ui.features.chat.components;

import java.util.List;
import java.util.Set;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.TernaryFunction;
import callbacks.UnaryFunction;
import androidx.compose.foundation.lazy.e0;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.r_2;
import com.cylaria.data.model.CharacterCard;
import com.cylaria.ui.features.chat.viewmodel.ChatMode;

public final class ChatPanelLambda3 implements BinaryFunction {
    public final r_2 modifier;
    public final UnaryFunction onSubmit;
    public final UnaryFunction onCancel;
    public final UnaryFunction onSelect;
    public final BinaryFunction trailingSlot;
    public final BinaryFunction leadingSlot;
    public final BinaryFunction headerContent;
    public final TernaryFunction actions;
    public final TernaryFunction items;
    public final TernaryFunction title;
    public final List selectedIds;
    public final String searchText;
    public final Set selectedItems;
    public final e0 listState;
    public final NullaryFunction onItemClick;
    public final String subtitle;
    public final UnaryFunction onLoadMore;
    public final ChatMode chatState;
    public final UnaryFunction onRefresh;
    public final boolean isEditable;
    public final UnaryFunction onExpand;
    public final CharacterCard conversation;
    public final String footerTitle;
    public final int changedFlags1;
    public final int changedFlags2;

    /**
     * Parameters come in the same order as the ChatPanel call in invoke. A parameter added there
     * must also be added here, to the field list and to the call, at the matching position.
     */
    public ChatPanelLambda3(r_2 modifier, UnaryFunction onSubmit, UnaryFunction onCancel, UnaryFunction onSelect, BinaryFunction trailingslot, BinaryFunction leadingslot,
                            BinaryFunction headercontent, TernaryFunction actions, TernaryFunction items, TernaryFunction title, List selectedids, String searchtext, Set selecteditems,
                            e0 liststate, NullaryFunction onitemclick, String subtitle, UnaryFunction onloadmore, ChatMode chatstate, UnaryFunction onrefresh, boolean iseditable, UnaryFunction onexpand,
                            CharacterCard conversation, String footertitle, int changed, int changed1, int changed2) {
        this.modifier = modifier;
        this.onSubmit = onSubmit;
        this.onCancel = onCancel;
        this.onSelect = onSelect;
        this.trailingSlot = trailingslot;
        this.leadingSlot = leadingslot;
        this.headerContent = headercontent;
        this.actions = actions;
        this.items = items;
        this.title = title;
        this.selectedIds = selectedids;
        this.searchText = searchtext;
        this.selectedItems = selecteditems;
        this.listState = liststate;
        this.onItemClick = onitemclick;
        this.subtitle = subtitle;
        this.onLoadMore = onloadmore;
        this.chatState = chatstate;
        this.onRefresh = onrefresh;
        this.isEditable = iseditable;
        this.onExpand = onexpand;
        this.conversation = conversation;
        this.footerTitle = footertitle;
        this.changedFlags1 = changed1;
        this.changedFlags2 = changed2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer i = (Composer) obj;
        // The first flag argument comes from the constant 7 rather than from a field, so it is the
        // same on every call. The next two are derived from the two stored flag fields.
        int i2 = androidx.compose.runtime.d_2.T(7);
        int i3 = androidx.compose.runtime.d_2.T(changedFlags1);
        int i4 = androidx.compose.runtime.d_2.T(changedFlags2);
        // The Composer goes after footerTitle, the last captured value, and before the three
        // derived ints. Reordering these positional arguments would feed values to the wrong
        // parameters.
        ChatComponents.ChatPanel(this.modifier, this.onSubmit, this.onCancel, this.onSelect, this.trailingSlot, this.leadingSlot, this.headerContent, this.actions, this.items, this.title, this.selectedIds, this.searchText, this.selectedItems, this.listState, this.onItemClick, this.subtitle, this.onLoadMore, this.chatState, this.onRefresh, this.isEditable, this.onExpand, this.conversation, this.footerTitle, i, i2, i3, i4);
        return kotlin.Unit.INSTANCE;
    }
}
