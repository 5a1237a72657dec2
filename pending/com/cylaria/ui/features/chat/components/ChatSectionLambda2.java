/*
 * Stores an icon, a label and a click callback, then renders one of three icon button composables
 * when invoked as a two-argument callback. kind 0 selects ChatComponents.IconActionButton and kind
 * 1 selects ChatComponents.IconActionRow. Any other value falls through to
 * FileBrowserActions.ActionButton.
 */
package com.cylaria.ui.features.chat.components;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import androidx.compose.runtime.Composer;
import com.cylaria.ui.features.chat.webview.workspace.FileBrowserActions;
import vector.IconVector;

public final class ChatSectionLambda2 implements BinaryFunction {
    public final int kind;
    public final IconVector content;
    public final String label;
    public final NullaryFunction onClick;

    public ChatSectionLambda2(IconVector content, String label, NullaryFunction onClick, int i, int kind) {
        this.kind = kind;
        this.content = content;
        this.label = label;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int i = this.kind;
        Composer snapshot = (Composer) p0;
        // kind is fixed at construction, so one instance always draws the same composable. Each
        // branch passes its own constant through d_2.T; case 1 uses 49, while the other two use 1.
        switch (i) {
            case 0:
                int i2 = androidx.compose.runtime.d_2.T(1);
                ChatComponents.IconActionButton(this.content, this.label, this.onClick, snapshot, i2);
                return kotlin.Unit.INSTANCE;
            case 1:
                int i3 = androidx.compose.runtime.d_2.T(49);
                ChatComponents.IconActionRow(this.content, this.label, this.onClick, snapshot, i3);
                return kotlin.Unit.INSTANCE;
            default:
                int i4 = androidx.compose.runtime.d_2.T(1);
                FileBrowserActions.ActionButton(this.content, this.label, this.onClick, snapshot, i4);
                return kotlin.Unit.INSTANCE;
        }
    }


}
