/*
 * Redraws the follow-up suggestions by calling renderFollowUps with the captured list, the click
 * callback and a changed value derived from flags with bit 0 set. Both branches make the same
 * call, so the variant has no effect on the output.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.ActionCallback;
import callbacks.BinaryFunction;
import java.util.List;

/**
 * Recomposition callback for the follow-up suggestions.
 */
public final class GenUiSimpleLambda implements BinaryFunction {

    public final int variant;
    /**
     * Typed Object but only ever set from the List constructor parameter, so the cast in invoke
     * holds.
     */
    public final Object items;
    public final ActionCallback onClick;
    public final int flags;

    public GenUiSimpleLambda(List items, ActionCallback onClick, int flags, int variant) {
        this.variant = variant;
        this.items = items;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        int variant = this.variant;
        Composer composer = (Composer) o;
        ((Integer) o2).getClass();
        switch (variant) {
            case 0:
                {
                    // For flags 2, setting bit 0 gives 3 before updateChangedFlags is applied.
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    GenUiRenderer2.renderFollowUps((List) items, onClick, composer, changed);
                    break;
                }
            default:
                {
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    GenUiRenderer2.renderFollowUps((List) items, onClick, composer, changed);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
