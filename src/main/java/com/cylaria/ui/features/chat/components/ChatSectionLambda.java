/*
 * Replays a ChatComponents.ChatSection call with the items, click and long-click callbacks and
 * modifier captured at construction. It uses the Composer handed to invoke and a mask made from
 * the constant 3073.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import callbacks.BinaryFunction;
import callbacks.UnaryFunction;
import java.util.List;
import kotlin.Unit;

public final class ChatSectionLambda implements BinaryFunction {
    public final int variant;
    public final List items;
    public final UnaryFunction onItemClick;
    public final UnaryFunction onItemLongClick;
    public final Modifier modifier;

    /**
     * variant arrives as the last argument; the list and both callbacks are kept by reference.
     */
    public ChatSectionLambda(List items, UnaryFunction onItemClick, UnaryFunction onItemLongClick, Modifier modifier, int i, int variant) {
        this.variant = variant;
        this.items = items;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.modifier = modifier;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        // The 0 branch and every other variant make the same ChatSection call with the same
        // constant mask, so the variant value does not change the result.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(3073);
                ChatComponents.ChatSection(this.items, this.onItemClick, this.onItemLongClick, this.modifier, composer, changed);
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(3073);
                ChatComponents.ChatSection(this.items, this.onItemClick, this.onItemLongClick, this.modifier, composer2, changed2);
                break;
        }
        return Unit.INSTANCE;
    }
}
