/*
 * Captures the arguments of EditableTextField and, when invoked with a Composer, calls it again
 * with them and a changed value from flags with bit 0 set.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.ActionCallback;
import callbacks.BinaryFunction;

/**
 * Recomposition callback for the editable text field.
 */
public final class GenUiStringLambda implements BinaryFunction {

    public final String first;
    public final String second;
    public final String third;
    public final String label;

    public final ActionCallback onAction;
    public final AgentBridge state;
    public final Object value;

    public final int flags;

    /**
     * Arguments are forwarded in this exact order; value is untyped and reaches the renderer
     * without a cast.
     */
    public GenUiStringLambda(String first, String second, String third, Object value, String label, AgentBridge state, ActionCallback onAction, int flags) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.value = value;
        this.label = label;
        this.state = state;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Integer) o2).intValue();
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        GenUiRenderer2.EditableTextField(first, second, third, value, label, state, onAction, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
