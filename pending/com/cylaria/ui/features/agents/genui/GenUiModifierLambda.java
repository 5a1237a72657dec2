/*
 * Captures the nine arguments of itemListLayout and, when invoked with a Composer, calls it again
 * with them and a changed value built from flags with bit 0 set.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.ActionCallback;
import callbacks.BinaryFunction;
import java.util.List;
import style.ItemStyle;

/**
 * Recomposition callback for the item list layout.
 */
public final class GenUiModifierLambda implements BinaryFunction {

    public final float weight;
    public final ItemStyle style;
    public final androidx.compose.ui.h_2 modifier;

    public final boolean enabled;

    public final List items;
    public final String label;

    public final AgentBridge state;
    public final ActionCallback onClick;
    public final int flags;

    /**
     * Parameters are forwarded to itemListLayout in this same order, so adding or reordering one
     * means changing both places.
     */
    public GenUiModifierLambda(List items, AgentBridge state, ActionCallback onClick, String label, float weight, androidx.compose.ui.h_2 modifier, ItemStyle style, boolean enabled, int flags) {
        this.items = items;
        this.state = state;
        this.onClick = onClick;
        this.label = label;
        this.weight = weight;
        this.modifier = modifier;
        this.style = style;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Integer) o2).getClass();
        int changed = androidx.compose.runtime.d_2.T(flags | 1);
        GenUiRenderer2.itemListLayout(items, state, onClick, label, weight, modifier, style, enabled, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
