/*
 * Stores the arguments of one render call so invoke can repeat it on a chosen target. caseIndex 0
 * casts renderer to MarkdownNodeRenderer, and any other value casts it to AvatarVisibility. Both
 * branches then call render with the same thirteen arguments: block, items, text, two booleans,
 * modifier, lineHeight, link callback, link style, expanded, the composer and two flag words.
 */
package com.cylaria.ui.common.markdown;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import callbacks.BinaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.ui.features.chat.components.part.AvatarVisibility;

import java.util.List;

import kotlin.Unit;

public final class RendererBlockLambda implements BinaryFunction {
    public final int caseIndex;
    /**
     * Declared as MarkdownRenderer but cast to a concrete class at invoke, so an object of the
     * wrong class for the chosen caseIndex throws ClassCastException there.
     */
    public final MarkdownRenderer renderer;
    public final RangeGroup block;
    public final List items;
    public final String text;
    public final boolean isInline;
    public final boolean isOrdered;
    public final Modifier modifier;
    public final long lineHeight;
    public final UnaryFunction onLinkClick;
    public final MarkdownItemRenderer linkStyle;
    public final boolean expanded;
    /**
     * Used as a flag word rather than an index: render receives updateChangedFlags(startIndex | 1)
     * as its twelfth argument.
     */
    public final int startIndex;
    public final int changedFlags;

    public RendererBlockLambda(MarkdownRenderer renderer, RangeGroup block, List items, String text, boolean isInline, boolean isOrdered, Modifier modifier, long lineHeight, UnaryFunction onLinkClick, MarkdownItemRenderer linkStyle, boolean expanded, int startIndex, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.renderer = renderer;
        this.block = block;
        this.items = items;
        this.text = text;
        this.isInline = isInline;
        this.isOrdered = isOrdered;
        this.modifier = modifier;
        this.lineHeight = lineHeight;
        this.onLinkClick = onLinkClick;
        this.linkStyle = linkStyle;
        this.expanded = expanded;
        this.startIndex = startIndex;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.caseIndex) {
            case 0: {
                MarkdownNodeRenderer markdownNodeRenderer = (MarkdownNodeRenderer) this.renderer;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // Only startIndex gets the low bit forced on, so 4 becomes 5. changedFlags goes
                // through updateChangedFlags unchanged.
                int i = RecomposeScopeImplKt.updateChangedFlags(this.startIndex | 1);
                int i2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags);
                // Fields are passed in declaration order, with the composer between expanded and
                // the two flag words.
                markdownNodeRenderer.render(block, this.items, text, isInline, isOrdered, modifier, lineHeight, this.onLinkClick, this.linkStyle, expanded, composer, i, i2);
                break;
            }
            default: {
                AvatarVisibility avatarVisibility = (AvatarVisibility) this.renderer;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // The AvatarVisibility branch builds its flags the same way, so both targets
                // receive identical arguments.
                int i3 = RecomposeScopeImplKt.updateChangedFlags(this.startIndex | 1);
                int i4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags);
                avatarVisibility.render(block, this.items, text, isInline, isOrdered, modifier, lineHeight, this.onLinkClick, this.linkStyle, expanded, composer, i3, i4);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
