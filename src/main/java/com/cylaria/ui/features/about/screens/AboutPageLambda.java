/*
 * Captures every argument of an AboutRow call and replays that call unchanged on each invocation
 * with a Composer, returning Unit.
 */
package com.cylaria.ui.features.about.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;

import kotlin.Unit;

/**
 * Deferred call to AboutRow. changed gets bit 0 ORed in before updateChangedFlags, and changedFlags is
 * forwarded as given.
 */
public final class AboutPageLambda implements BinaryFunction {
    public final int changed;
    public final int changedFlags;
    public final BinaryFunction content;
    public final BinaryFunction onAction;
    public final NullaryFunction onBack;
    public final androidx.compose.ui.graphics.vector.ImageVector settings;
    public final String subtitle;
    public final String timestamp;
    /**
     * title is a long and goes to AboutRow's second parameter.
     */
    public final long title;

    /**
     * Arguments are stored one to one with no checks, so null strings reach AboutRow as given.
     */
    public AboutPageLambda(androidx.compose.ui.graphics.vector.ImageVector settings, long title, String timestamp, String subtitle, BinaryFunction onAction, BinaryFunction content, NullaryFunction onBack, int changed, int changedFlags) {
        this.settings = settings;
        this.title = title;
        this.timestamp = timestamp;
        this.subtitle = subtitle;
        this.onAction = onAction;
        this.content = content;
        this.onBack = onBack;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 is cast for its type only; its value does not enter either flags argument.
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // AboutRow receives two flag ints: the adjusted changed value first and changedFlags last.
        AboutScreenKt.AboutRow(this.settings, this.title, this.timestamp, this.subtitle, this.onAction, this.content, this.onBack, composer, flags, this.changedFlags);
        return Unit.INSTANCE;
    }
}
