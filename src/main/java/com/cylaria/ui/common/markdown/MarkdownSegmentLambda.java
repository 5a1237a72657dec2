/*
 * Re-runs one of two markdown text composables with stored arguments. caseIndex 0 treats content
 * as a String and calls MarkdownContent.renderString; any other value treats it as a
 * MarkdownRegexVisitor and calls renderVisitor. Both calls take the same remaining arguments in
 * the same order: modifier, textColor, lineHeight, link callback, item renderer, renderer, edit
 * state and selectable flag, then the composer and two flag words.
 */
package com.cylaria.ui.common.markdown;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import callbacks.BinaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.util.stream.MarkdownRegexVisitor;

import kotlin.Unit;

public final class MarkdownSegmentLambda implements BinaryFunction {
    public final int caseIndex;
    /**
     * Typed Object because its type depends on caseIndex. A String stored with a nonzero caseIndex
     * fails the MarkdownRegexVisitor cast at invoke, and a visitor stored with case 0 fails the
     * String cast.
     */
    public final Object content;
    public final Modifier modifier;
    public final long textColor;
    public final long lineHeight;
    public final UnaryFunction onLink;
    public final MarkdownItemRenderer listener;
    public final MarkdownRenderer renderer;
    public final MarkdownEditState style;
    public final boolean selectable;
    public final int changedFlags;
    /**
     * Forwarded in both branches exactly as stored.
     */
    public final int changedFlags2;

    public MarkdownSegmentLambda(Object content, Modifier modifier, long textColor, long lineHeight, UnaryFunction onLink, MarkdownItemRenderer listener, MarkdownRenderer renderer, MarkdownEditState style, boolean selectable, int changedFlags, int changedFlags2, int caseIndex) {
        this.caseIndex = caseIndex;
        this.content = content;
        this.modifier = modifier;
        this.textColor = textColor;
        this.lineHeight = lineHeight;
        this.onLink = onLink;
        this.listener = listener;
        this.renderer = renderer;
        this.style = style;
        this.selectable = selectable;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.caseIndex) {
            case 0: {
                String str = (String) this.content;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // Only changedFlags gets the low bit forced on, so 8 becomes 9. changedFlags2
                // reaches the renderer unchanged and without updateChangedFlags.
                int i = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Modifier composeModifier = this.modifier;
                MarkdownContent.renderString(str, composeModifier, this.textColor, this.lineHeight, this.onLink, this.listener, this.renderer, this.style, this.selectable, composer, i, this.changedFlags2);
                break;
            }
            default: {
                MarkdownRegexVisitor markdownRegexVisitor = (MarkdownRegexVisitor) this.content;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // The visitor branch builds its first flag word the same way as the string branch.
                int i2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Modifier composeModifier2 = this.modifier;
                MarkdownContent.renderVisitor(markdownRegexVisitor, composeModifier2, this.textColor, this.lineHeight, this.onLink, this.listener, this.renderer, this.style, this.selectable, composer, i2, this.changedFlags2);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
