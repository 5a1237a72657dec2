/*
 * Calls a value or item renderer again with the captured value, state and onChange when invoked
 * with a Composer. Variant 0 goes to renderValue, and 1 and every other value go to renderItems.
 * value stays untyped and is passed as is, so the renderer decides which kinds it accepts.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.ActionCallback;
import callbacks.BinaryFunction;

/**
 * Recomposition callback for value and item renderers.
 */
public final class GenUiSlotLambda implements BinaryFunction {

    public final int variant;
    public final Object value;
    public final AgentBridge state;
    public final ActionCallback onChange;
    public final int flags;

    /**
     * The variant comes last; the only choice that changes behaviour is 0 versus any non-zero
     * value.
     */
    public GenUiSlotLambda(Object value, AgentBridge state, ActionCallback onChange, int flags, int variant) {
        this.variant = variant;
        this.value = value;
        this.state = state;
        this.onChange = onChange;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        int variant = this.variant;
        Composer composer = (Composer) o;
        ((Integer) o2).intValue();
        switch (variant) {
            case 0:
                {
                    // Sets bit 0 of flags, turning 8 into 9, before updateChangedFlags, the same
                    // as the other branches.
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    GenUiRenderer2.renderValue(value, state, onChange, composer, changed);
                    break;
                }
            case 1:
                {
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    GenUiRenderer2.renderItems(value, state, onChange, composer, changed);
                    break;
                }
            default:
                {
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    GenUiRenderer2.renderItems(value, state, onChange, composer, changed);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
