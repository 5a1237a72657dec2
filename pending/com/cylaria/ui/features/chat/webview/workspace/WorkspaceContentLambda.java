/*
 * Defines one callback object that, when invoked with a Composer, renders either the workspace
 * file browser or a settings character-card picker. Which one it renders depends on the
 * constructor used. Each constructor records a case number in switching_field and fills the shared
 * fields with that case's arguments. invoke then casts those fields back to the types its case
 * expects.
 */
package com.cylaria.ui.features.chat.webview.workspace;

import androidx.compose.runtime.Composer;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.data.model.ChatHistory;
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel;
import com.cylaria.ui.features.settings.components.SettingsComponentsKt;

import java.util.List;

import kotlin.Unit;

public final class WorkspaceContentLambda implements BinaryFunction {
    /**
     * Set to 1 by the list constructor and 0 by the view-model constructor; invoke relies on it to
     * pick the casts that match what was stored.
     */
    public final int switching_field;

    public final int $changed;

    /**
     * Holds a List in case 1 and a ChatViewModel in case 0, so a wrong switching_field would fail
     * the cast in invoke.
     */
    public final Object packageName;

    public final String composer;

    public final UnaryFunction failure;

    public final Object onSelectAll;

    public final Object onDeselectAll;

    public final boolean resultTypeHint;

    /**
     * Builds the character-card picker case; translationX becomes the first picker argument and
     * the two NullaryFunction arguments fill onSelectAll and onDeselectAll.
     */
    public WorkspaceContentLambda(int translationX, List slideAnimation, String iframe_content, UnaryFunction callback, NullaryFunction api, NullaryFunction api2, boolean value, int i) {
        this.switching_field = 1;
        this.$changed = translationX;
        this.packageName = slideAnimation;
        this.composer = iframe_content;
        this.failure = callback;
        this.onSelectAll = api;
        this.onDeselectAll = api2;
        this.resultTypeHint = value;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        switch (this.switching_field) {
            case 0:
                // The stored int is ORed with 1 before going to d_2.T, so a stored 6 is passed as
                // 7.
                FileBrowserActions.fileBrowserContent((ChatViewModel)this.packageName, (ChatHistory)this.onSelectAll, this.composer, (String)this.onDeselectAll, this.resultTypeHint, this.failure, (Composer)p0, androidx.compose.runtime.d_2.T(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                // Unlike case 0, the stored int goes in unchanged as the first argument and the
                // last argument is a fixed constant.
                SettingsComponentsKt.ShowCharacterCardPicker(this.$changed, (List)this.packageName, this.composer, this.failure, (NullaryFunction)this.onSelectAll, (NullaryFunction)this.onDeselectAll, this.resultTypeHint, (Composer)p0, androidx.compose.runtime.d_2.T(27649));
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds the file-browser case; currentScroll is kept in $changed and reaches invoke only
     * through the OR with 1.
     */
    public WorkspaceContentLambda(ChatViewModel chatViewModel, ChatHistory chatHistory, String text, String extraText, boolean flag, UnaryFunction callback, int currentScroll) {
        this.switching_field = 0;
        this.packageName = chatViewModel;
        this.onSelectAll = chatHistory;
        this.composer = text;
        this.onDeselectAll = extraText;
        this.resultTypeHint = flag;
        this.failure = callback;
        this.$changed = currentScroll;
    }
}
