/*
 * Holds the arguments for one ChatPanel call and replays that call whenever invoke receives a
 * Composer. The second invoke argument is ignored, and the result is always Unit.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import kotlin.Unit;

public final class ChatPanelContent implements BinaryFunction {
    public final FolderNode $state;
    public final boolean $enabled;
    public final boolean $compact;
    public final boolean $visible;
    public final NullaryFunction $onAction;
    public final NullaryFunction $onDismiss;

    /**
     * The trailing changed argument is dropped. Invoke always passes d_2.T(1) instead, so every
     * instance hands ChatPanel the same flag value.
     */
    public ChatPanelContent(FolderNode folderNode, boolean enabled, boolean compact, boolean visible,
            NullaryFunction onAction, NullaryFunction onDismiss, int changed) {
        this.$state = folderNode;
        this.$enabled = enabled;
        this.$compact = compact;
        this.$visible = visible;
        this.$onAction = onAction;
        this.$onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = d_2.T(1);
        ChatInputComponents.ChatPanel(this.$state, this.$enabled, this.$compact, this.$visible, this.$onAction, this.$onDismiss, composer, changed);
        return Unit.INSTANCE;
    }
}
