/*
 * Recognises an inline code span with two match streams used in turn. primaryStream finds the
 * opening marker; a full match switches to PROCESSING, after which every char is fed to
 * secondaryStream until it fully matches the closing marker. Chars that are part of a partial or
 * full marker match are intercepted (feed returns false), and everything else passes through. Both
 * streams are public fields that are not created in this class.
 */
package app.markdown;

import static app.markdown.BlockState.*;

import support.AbstractMatchResult;

import com.cylaria.util.stream.BeginAnchor;
import com.cylaria.util.stream.EndAnchor;
import com.cylaria.util.stream.FullMatch;
import com.cylaria.util.stream.RewindableCharInputStream;

/**
 * 内联代码检测器。
 * primaryStream 匹配起始标记；进入 PROCESSING 后，
 * 由 secondaryStream 吞掉字符，直到 secondaryStream 完整匹配。
 */
@SuppressWarnings("ConstantConditions")
public final class InlineCodeDetector implements MarkdownDetector {

    public BlockState state;

    /* ===== 持有的流 ===== */
    public RewindableCharInputStream primaryStream;
    public RewindableCharInputStream secondaryStream;  // 在PROCESSING状态用

    @Override
    public void clear() {
        reset();
    }

    /**
     * 喂入一个字符，驱动状态机推进
     */
    @Override
    public boolean feed(char ch, boolean atLineStart) {
        AbstractMatchResult result;

        // Inside a span, a partial closing match holds the char back and a full match ends the
        // span through reset. Any other result lets the char through as span content.
        if (state == PROCESSING) {
            result = secondaryStream.advance(ch);

            if (result instanceof FullMatch) {
                reset();
                return false;
            } else if (result instanceof BeginAnchor) {
                return false;
            }
        } else {
            result = primaryStream.advance(ch);

            if (result instanceof FullMatch) {
                state = PROCESSING;
                // Both streams are rewound at the moment the span opens, so closing-marker
                // matching begins at the next char.
                secondaryStream.rewind();
                primaryStream.rewind();

                return false;

            } else if (result instanceof BeginAnchor) {
                state = TRYING;
                return false;

            } else if (result instanceof EndAnchor) {
                // Only a partial opening match that then fails needs undoing; a failure straight
                // from IDLE leaves state unchanged.
                if (state == TRYING) reset();
            }
        }

        return true;
    }

    @Override
    public BlockState getState() {
        return state;
    }

    @Override
    public void reset() {
        state = IDLE;
        primaryStream.rewind();
        secondaryStream.rewind();
    }
}
