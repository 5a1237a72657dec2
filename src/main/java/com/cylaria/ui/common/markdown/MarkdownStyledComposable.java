/*
 * Captures every argument of one MarkdownText.Styled call, including two flag words, and replays
 * that call with the supplied composer whenever it is invoked. intObj is not read, and each call
 * returns Unit.
 */
package com.cylaria.ui.common.markdown;

import com.cylaria.util.markdown.MarkdownNodeStable;

import kotlin.Unit;

/* Composable */
public final class MarkdownStyledComposable implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String text;
    public final MarkdownNodeStable style;
    /**
     * The color parameters are packed long values and pass to MarkdownText.Styled unchanged, in
     * declaration order.
     */
    public final long color;
    public final long linkColor;
    public final long codeBackground;
    public final long codeColor;
    public final long quoteBar;
    public final long quoteText;
    public final long headingColor;
    public final long dividerColor;
    public final androidx.compose.ui.unit.Density density;
    public final kotlin.jvm.functions.Function1 onLinkClick;
    public final boolean enabled;
    public final boolean selectable;
    /**
     * changed and changed1 are the two flag words: the first has bit 0 forced on before
     * updateChangedFlags, and the second goes through updateChangedFlags as captured.
     */
    public final int changed;
    public final int changed1;

    public MarkdownStyledComposable(String chatuiqueue, MarkdownNodeStable style, long color, long linkColor, long codeBackground, long codeColor, long quoteBar, long quoteText, long headingColor, long dividerColor, androidx.compose.ui.unit.Density density, kotlin.jvm.functions.Function1 onLinkClick, boolean enabled, boolean selectable, int changed, int changed1) {
        this.text = chatuiqueue;
        this.style = style;
        this.color = color;
        this.linkColor = linkColor;
        this.codeBackground = codeBackground;
        this.codeColor = codeColor;
        this.quoteBar = quoteBar;
        this.quoteText = quoteText;
        this.headingColor = headingColor;
        this.dividerColor = dividerColor;
        this.density = density;
        this.onLinkClick = onLinkClick;
        this.enabled = enabled;
        this.selectable = selectable;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public Object invoke(Object composerObj, Object intObj) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        // For example, changed 0x10 becomes 0x11 before updateChangedFlags, and a value that is
        // already odd stays the same.
        int m = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        int uuid = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed1);
        // The composer and both derived flag words go last, after the fourteen captured values.
        MarkdownText.Styled(text, style, color, linkColor, codeBackground, codeColor, quoteBar, quoteText, headingColor, dividerColor, density, onLinkClick, enabled, selectable, composer, m, uuid);
        return Unit.INSTANCE;
    }
}
