/*
 * Captures the arguments of an option-list composable and, when invoked with a Composer, calls it
 * again with changed bits derived from flags: variant 0 goes to renderOptionGroup and every other
 * variant goes to renderActionOptions. The renderers take the changed value and the Composer
 * first, then state, text, items and onAction.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.ActionCallback;
import callbacks.BinaryFunction;
import java.util.List;

/**
 * Recomposition callback that redraws an option list of a GenUI document.
 */
public final class GenUiContentLambda2 implements BinaryFunction {

    public final List items;
    public final String text;
    public final AgentBridge state;

    public final ActionCallback onAction;

    public final int flags;

    public final int variant;

    /**
     * Fixes variant 0 and takes text before items, the reverse of the other constructor, so
     * switching overloads changes both the argument order and the branch.
     */
    public GenUiContentLambda2(String text, List items, AgentBridge state, ActionCallback onAction, int flags) {
        variant = 0;
        this.text = text;
        this.items = items;
        this.state = state;
        this.onAction = onAction;
        this.flags = flags;
    }

    /**
     * Leaves the variant to the caller; 1 and any other non-zero value reach the same renderer.
     */
    public GenUiContentLambda2(List items, String text, AgentBridge state, ActionCallback onAction, int flags, int variant) {
        this.variant = variant;
        this.items = items;
        this.text = text;
        this.state = state;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o2).intValue();
                    GenUiRenderer2.renderOptionGroup(androidx.compose.runtime.d_2.T(flags | 1), composer, state, text, items, onAction);
                    break;
                }
            case 1:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o2).intValue();
                    GenUiRenderer2.renderActionOptions(androidx.compose.runtime.d_2.T(flags | 1), composer, state, text, items, onAction);
                    break;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o2).intValue();
                    GenUiRenderer2.renderActionOptions(androidx.compose.runtime.d_2.T(flags | 1), composer, state, text, items, onAction);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
