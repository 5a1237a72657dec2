package com.cylaria.ui.main.components;

import androidx.compose.material3.p5_2;
import androidx.compose.material3.x_2;
import androidx.compose.runtime.l_2;
import androidx.compose.runtime.m;
import androidx.compose.runtime.q_2;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;

import com.cylaria.ui.common.markdown.StateUpdateAction;

import composition.ComposableBlocks;

import kotlin.c0;

import kotlinx.coroutines.CoroutineScope;

/**
 * Passes a cached StateUpdateAction and a NavigationIcon block to x_2.l.
 */
public final class NavigationIconButton implements BinaryFunction {
    public final boolean isEnabled;
    public final NullaryFunction onClick;
    public final boolean isSelected;
    public final NullaryFunction onLongClick;
    public final CoroutineScope scope;
    public final p5_2 colors;
    public final long tint;
    public final boolean isCollapsed;

    public NavigationIconButton(
            boolean isEnabled,
            NullaryFunction onClick,
            boolean isSelected,
            NullaryFunction onLongClick,
            CoroutineScope scope,
            p5_2 colors,
            long tint,
            boolean isCollapsed) {
        this.isEnabled = isEnabled;
        this.onClick = onClick;
        this.isSelected = isSelected;
        this.onLongClick = onLongClick;
        this.scope = scope;
        this.colors = colors;
        this.tint = tint;
        this.isCollapsed = isCollapsed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        m composer = (m) p1;
        q_2 composerImpl;
        if (((Integer) p2 & 3) == 2 && (composerImpl = (q_2) composer).F()) {
            composerImpl.S();
        } else {
            q_2 group = (q_2) composer;
            // Booleans are checked with h, references with g and the scope with i. tint and
            // isCollapsed are left out because the action does not capture them.
            boolean enabled = this.isEnabled;
            boolean changed = group.h(enabled);
            NullaryFunction click = this.onClick;
            changed = changed | group.g(click);
            boolean selected = this.isSelected;
            changed = changed | group.h(selected);
            NullaryFunction longClick = this.onLongClick;
            changed = changed | group.g(longClick);
            CoroutineScope coroutineScope = this.scope;
            changed = changed | group.i(coroutineScope);
            p5_2 stateColors = this.colors;
            changed = changed | group.g(stateColors);
            Object action = group.O();
            // The action is rebuilt only when a check reports a change or O() returns l_2.a. Any
            // new value that StateUpdateAction captures must join the checks above, or the earlier
            // instance keeps being passed on.
            if (changed || action == l_2.a) {
                StateUpdateAction created = new StateUpdateAction(enabled, click, selected, longClick, coroutineScope, stateColors);
                group.i0(created);
                action = created;
            }

            x_2.l(
                    (NullaryFunction) action,
                    null,
                    false,
                    null,
                    null,
                    ComposableBlocks.create(
                            953524048,
                            group,
                            new NavigationIcon(enabled, this.tint, selected, this.isCollapsed)
                    ),
                    group,
                    196608,
                    30
            );
        }
        return c0.a;
    }
}
