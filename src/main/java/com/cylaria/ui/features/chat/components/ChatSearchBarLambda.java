/*
 * Records a ChatComponents.ChatSearchBar call, with its view model, search results and position,
 * close callback and both masks, and repeats it with the Composer handed to invoke. The changed
 * mask gets bit 0 set and passes through RecomposeScopeImplKt.updateChangedFlags, while the
 * default mask goes through untouched.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel;
import java.util.List;
import kotlin.Unit;

public final class ChatSearchBarLambda implements BinaryFunction {
    public final Modifier modifier;
    public final ChatViewModel viewModel;
    public final boolean visible;
    /**
     * results, query, searchActive, currentIndex and totalCount are fixed when the holder is
     * built, so a fresh holder is needed to show newer search state. viewModel, by contrast, is
     * shared by reference.
     */
    public final List results;
    public final String query;
    public final boolean searchActive;
    public final Integer currentIndex;
    public final Integer totalCount;
    public final NullaryFunction onClose;
    public final int changedFlags;
    public final int defaultFlags;

    public ChatSearchBarLambda(Modifier modifier, ChatViewModel viewModel, boolean visible, List results, String query, boolean searchActive, Integer currentIndex, Integer totalCount, NullaryFunction onClose, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.visible = visible;
        this.results = results;
        this.query = query;
        this.searchActive = searchActive;
        this.currentIndex = currentIndex;
        this.totalCount = totalCount;
        this.onClose = onClose;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // A stored changedFlags of 8 enters updateChangedFlags as 9; defaultFlags is passed on the
        // next line exactly as stored.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ChatComponents.ChatSearchBar(this.modifier, this.viewModel, this.visible, this.results, this.query, this.searchActive, this.currentIndex, this.totalCount, this.onClose, composer, changed, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
