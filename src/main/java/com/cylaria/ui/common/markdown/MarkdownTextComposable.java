/*
 * Captures the arguments of one MarkdownText.Text call plus a flag word, and replays that call
 * with the supplied composer each time it is invoked, returning Unit.
 */
package com.cylaria.ui.common.markdown;

import com.cylaria.util.markdown.MarkdownNodeStable;

import kotlin.Unit;

/* Composable */
public final class MarkdownTextComposable implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String text;
    public final MarkdownNodeStable style;
    public final long color;
    public final kotlin.jvm.functions.Function1 onClick;
    public final int maxLines;
    public final MarkdownItemRenderer renderer;
    public final boolean selectable;
    public final boolean enabled;
    /**
     * The flag word is fixed at construction; invoke derives the composer flags from it and
     * ignores its own second argument.
     */
    public final int changedFlags;

    public MarkdownTextComposable(String text, MarkdownNodeStable style, long color, kotlin.jvm.functions.Function1 onClick, int maxLines, MarkdownItemRenderer renderer, boolean selectable, boolean enabled, int changedFlags) {
        this.text = text;
        this.style = style;
        this.color = color;
        this.onClick = onClick;
        this.maxLines = maxLines;
        this.renderer = renderer;
        this.selectable = selectable;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerObj, Object intObj) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        // Bit 0 is forced on before updateChangedFlags, and all other captured bits pass through. For example,
        // flags 0x30 become 0x31.
        int changed = changedFlags | 1;
        // The eight captured values go in their field order, with the composer and the adjusted
        // flags last.
        MarkdownText.Text(text, style, color, onClick, maxLines, renderer, selectable, enabled, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed));
        return Unit.INSTANCE;
    }
}
