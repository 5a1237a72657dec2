/*
 * Captures every argument of a MessageBubble call, including three stored flag words, and makes
 * that call again with the same values each time invoke is handed a Composer. The colors,
 * callbacks, style and toggles pass through untouched and in constructor order; only the flag
 * words are reworked before the call. The second invoke argument is not read, and the return is
 * always Unit.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.TernaryFunction;
import callbacks.UnaryFunction;
import com.cylaria.data.model.ChatMessage2;
import kotlin.Unit;

public final class ChatScreenContent2 implements BinaryFunction {
    public final int $index;
    public final ChatMessage2 $message;
    public final long $backgroundColor;
    public final long $contentColor;
    public final long $secondaryColor;
    public final long $accentColor;
    public final long $borderColor;
    public final long $surfaceColor;
    public final long $highlightColor;
    public final long $mutedColor;
    /**
     * Three-argument callback handed to MessageBubble as it is; this class never calls it.
     */
    public final TernaryFunction $partContent;
    public final UnaryFunction $onCopy;
    public final UnaryFunction $onEdit;
    public final UnaryFunction $onDelete;
    public final UnaryFunction $onRetry;
    public final UnaryFunction $onShare;
    public final UnaryFunction $onSelect;
    /**
     * Two-argument slot passed straight to MessageBubble; like every other callback here, it is
     * not invoked by this class.
     */
    public final BinaryFunction $footer;
    public final ChatStyle $style;
    public final boolean $isStreaming;
    public final boolean $isSelected;
    public final boolean $showActions;
    public final NullaryFunction $onLongClick;
    public final UnaryFunction $onLinkClick;
    public final int $maxLines;
    /**
     * These are the three flag words MessageBubble takes after the Composer, kept exactly as the
     * constructor received them.
     */
    public final int $changed;
    public final int $changed1;
    public final int $changed2;

    /**
     * Unlike ChatPanelContent and IconContent, this constructor keeps its flag words, so the
     * bubble receives values derived from what the caller passed.
     */
    public ChatScreenContent2(int index, ChatMessage2 message, long backgroundColor, long contentColor,
            long secondaryColor, long accentColor, long borderColor, long surfaceColor, long highlightColor,
            long mutedColor, TernaryFunction partContent, UnaryFunction onCopy, UnaryFunction onEdit,
            UnaryFunction onDelete, UnaryFunction onRetry, UnaryFunction onShare, UnaryFunction onSelect,
            BinaryFunction footer, ChatStyle style, boolean isStreaming, boolean isSelected, boolean showActions,
            NullaryFunction onLongClick, UnaryFunction onLinkClick, int maxLines, int changed, int changed1,
            int changed2) {
        this.$index = index;
        this.$message = message;
        this.$backgroundColor = backgroundColor;
        this.$contentColor = contentColor;
        this.$secondaryColor = secondaryColor;
        this.$accentColor = accentColor;
        this.$borderColor = borderColor;
        this.$surfaceColor = surfaceColor;
        this.$highlightColor = highlightColor;
        this.$mutedColor = mutedColor;
        this.$partContent = partContent;
        this.$onCopy = onCopy;
        this.$onEdit = onEdit;
        this.$onDelete = onDelete;
        this.$onRetry = onRetry;
        this.$onShare = onShare;
        this.$onSelect = onSelect;
        this.$footer = footer;
        this.$style = style;
        this.$isStreaming = isStreaming;
        this.$isSelected = isSelected;
        this.$showActions = showActions;
        this.$onLongClick = onLongClick;
        this.$onLinkClick = onLinkClick;
        this.$maxLines = maxLines;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$changed2 = changed2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Only the first word gets bit 0 set before d_2.T. For example, a stored 4 becomes 5
        // first, while a stored 5 stays 5.
        int changed = d_2.T(this.$changed | 1);
        // The second and third words go through d_2.T without the OR, so their bit 0 stays as the
        // caller left it.
        int changed1 = d_2.T(this.$changed1);
        int changed2 = d_2.T(this.$changed2);
        ChatInputComponents.MessageBubble(this.$index, this.$message, this.$backgroundColor, this.$contentColor,
                this.$secondaryColor, this.$accentColor, this.$borderColor, this.$surfaceColor, this.$highlightColor,
                this.$mutedColor, this.$partContent, this.$onCopy, this.$onEdit, this.$onDelete, this.$onRetry,
                this.$onShare, this.$onSelect, this.$footer, this.$style, this.$isStreaming, this.$isSelected,
                this.$showActions, this.$onLongClick, this.$onLinkClick, this.$maxLines, composer, changed, changed1,
                changed2);
        return Unit.INSTANCE;
    }
}
