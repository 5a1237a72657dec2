/*
 * Stores the arguments of a ChatComponents.ChatButton call together with its changed mask, and
 * replays that call with the Composer given to invoke. Before the call, the stored mask has bit 0
 * set and passes through Compose's RecomposeScopeImplKt.updateChangedFlags.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import kotlin.Unit;

public final class ChatButtonLambda implements BinaryFunction {
    public final boolean selected;
    public final NullaryFunction onClick;
    public final Modifier modifier;
    /**
     * iconRes stays a boxed Integer and is passed without unboxing, so a null here reaches
     * ChatButton unchanged.
     */
    public final Integer iconRes;
    public final int count;
    public final String label;
    public final String description;
    public final NullaryFunction onLongClick;
    public final int changedFlags;

    public ChatButtonLambda(boolean selected, NullaryFunction onClick, Modifier modifier, Integer iconRes, int count, String label, String description, NullaryFunction onLongClick, int changedFlags) {
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.iconRes = iconRes;
        this.count = count;
        this.label = label;
        this.description = description;
        this.onLongClick = onLongClick;
        this.changedFlags = changedFlags;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Setting bit 0 first means a stored mask of 4 goes in as 5; all other bits are kept.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ChatComponents.ChatButton(this.selected, this.onClick, this.modifier, this.iconRes, this.count, this.label, this.description, this.onLongClick, composer, changed);
        return Unit.INSTANCE;
    }
}
