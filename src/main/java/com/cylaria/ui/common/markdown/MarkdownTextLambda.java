/*
 * Keeps every argument of one MarkdownText.renderText call, including a FontSizes value and a
 * Density, so the call can be made again from invoke. The two switch branches make the same call,
 * so caseIndex has no effect on what is drawn. Two flag words reach renderText; the first branch
 * shows how each one is built.
 */
package com.cylaria.ui.common.markdown;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import callbacks.BinaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.util.markdown.MarkdownNodeStable;

import kotlin.Unit;

public final class MarkdownTextLambda implements BinaryFunction {
    public final int caseIndex;
    public final String text;
    public final MarkdownNodeStable markdown;
    public final String tag;
    public final long color;
    /**
     * Forwarded as the fifth argument, so renderText receives all seven sizes as one object.
     */
    public final FontSizes fontSizes;
    public final androidx.compose.ui.unit.Density textStyle;
    public final UnaryFunction onLink;
    public final MarkdownItemRenderer listener;
    /**
     * maxLines, softWrap and selectable reach renderText in that order, after the two callbacks.
     */
    public final int maxLines;
    public final boolean softWrap;
    public final boolean selectable;
    public final int changedFlags;
    /**
     * Unlike changedFlags, this word never gets its low bit set before the call.
     */
    public final int changedFlags2;

    /**
     * The Density argument is stored in textStyle and reaches renderText in that position, after
     * fontSizes.
     */
    public MarkdownTextLambda(String text, MarkdownNodeStable markdownNodeStable, String tag, long color, FontSizes fontSizes, androidx.compose.ui.unit.Density density, UnaryFunction unaryFunction, MarkdownItemRenderer markdownItemRenderer, int maxLines, boolean softWrap, boolean selectable, int changedFlags, int changedFlags2, int caseIndex) {
        this.caseIndex = caseIndex;
        this.text = text;
        this.markdown = markdownNodeStable;
        this.tag = tag;
        this.color = color;
        this.fontSizes = fontSizes;
        this.textStyle = density;
        this.onLink = unaryFunction;
        this.listener = markdownItemRenderer;
        this.maxLines = maxLines;
        this.softWrap = softWrap;
        this.selectable = selectable;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.caseIndex) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // Only changedFlags gets the low bit forced on, so 4 becomes 5. changedFlags2 goes
                // through updateChangedFlags as it is.
                int i3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int i4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
                // The composer comes after selectable, and the two rebuilt flag words come last.
                MarkdownText.renderText(this.text, this.markdown, this.tag, this.color, this.fontSizes, this.textStyle, this.onLink, this.listener, this.maxLines, this.softWrap, this.selectable, composer, i3, i4);
                break;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int i5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Same computation as the first branch, so both branches produce identical calls
                // for the same fields.
                int i6 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
                MarkdownText.renderText(this.text, this.markdown, this.tag, this.color, this.fontSizes, this.textStyle, this.onLink, this.listener, this.maxLines, this.softWrap, this.selectable, composer, i5, i6);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
