/*
 * Holds the arguments of one markdown text block and, when invoked with a composer, calls
 * MarkdownContent.renderMarkdown with them again. The flags passed are changedFlags with the low
 * bit set, run through updateChangedFlags. The Integer in p2 is checked by the cast, but its value
 * is not used.
 */
package com.cylaria.ui.common.markdown;

import androidx.compose.runtime.Composer;

import callbacks.BinaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.util.markdown.MarkdownNodeStable;

import kotlin.Unit;

public final class MarkdownTextBlockLambda implements BinaryFunction {
    public final String text;
    public final MarkdownNodeStable markdown;
    /**
     * maxLines is forwarded without a range check, so any int reaches renderMarkdown.
     */
    public final int maxLines;
    public final boolean softWrap;
    public final long color;
    public final UnaryFunction onLink;
    public final MarkdownItemRenderer listener;
    public final boolean selectable;
    public final boolean fillWidth;
    public final int changedFlags;

    /**
     * Arguments are positional, so swapping two of the same type still compiles.
     */
    public MarkdownTextBlockLambda(String text, MarkdownNodeStable markdownNodeStable, int maxLines, boolean softWrap, long color, UnaryFunction unaryFunction, MarkdownItemRenderer markdownItemRenderer, boolean selectable, boolean fillWidth, int changedFlags) {
        this.text = text;
        this.markdown = markdownNodeStable;
        this.maxLines = maxLines;
        this.softWrap = softWrap;
        this.color = color;
        this.onLink = unaryFunction;
        this.listener = markdownItemRenderer;
        this.selectable = selectable;
        this.fillWidth = fillWidth;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int i3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Arguments follow field order, text first, with the composer placed just before the
        // rebuilt flags.
        MarkdownContent.renderMarkdown(this.text, this.markdown, this.maxLines, this.softWrap, this.color, this.onLink, this.listener, this.selectable, this.fillWidth, composer, i3);
        return Unit.INSTANCE;
    }
}
