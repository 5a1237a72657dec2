/*
 * Calls an action renderer again with captured items, state and callback when invoked with a
 * Composer: variant 0 goes to renderActions and any other value goes to renderActionRow. The
 * changed value comes from Compose's updateChangedFlags applied to flags with bit 0 set.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.ActionCallback;
import callbacks.BinaryFunction;
import java.util.List;

/**
 * Recomposition callback for the action renderers.
 */
public final class GenUiListContentLambda implements BinaryFunction {

    public final int variant;
    public final List items;
    public final AgentBridge state;
    public final ActionCallback onAction;
    public final int flags;

    /**
     * Takes flags and variant first, and state before items, which is not the order the renderers
     * expect; invoke reorders them.
     */
    public GenUiListContentLambda(int flags, int variant, AgentBridge state, List items, ActionCallback onAction) {
        this.variant = variant;
        this.items = items;
        this.state = state;
        this.onAction = onAction;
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
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    GenUiRenderer2.renderActions(items, state, onAction, composer, changed);
                    break;
                }
            default:
                {
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    GenUiRenderer2.renderActionRow(items, state, onAction, composer, changed);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
