/*
 * Tracks Markdown blockquote lines one character at a time. At the start of a line the prefix
 * stream is advanced until it fully matches '>' followed by a space, and the detector then stays
 * in PROCESSING for the rest of that line. A newline turns PROCESSING into WAITFOR, and the next
 * line's first character either continues the quote on '>' or drops back to IDLE. Characters of a
 * partly or fully matched prefix are intercepted (feed returns false); all others pass through.
 * clear and reset have the same effect.
 */
package app.markdown;

import static app.markdown.BlockState.*;

import support.AbstractMatchResult;
import app.support.StreamGraphBuilder;

import com.cylaria.util.stream.BeginAnchor;
import com.cylaria.util.stream.FullMatch;
import com.cylaria.util.stream.RegexBuilder;
import com.cylaria.util.stream.RewindableCharInputStream;

/**
 * BlockQuote 检测器（`> xxx`）。
 *
 * 状态机（字符逐个输入，通过 STREAM 驱动）：
 *   IDLE  -- 行首字符流匹配 "> " ---> PROCESSING
 *   PROCESSING -- 换行 ---> WAITFOR
 *   WAITFOR -- 行首 '>' ---> PROCESSING，否则 ---> IDLE
 */
public final class BlockquoteDetector implements MarkdownDetector {
    public BlockState state = IDLE;
    /**
     * Built once from the two-character pattern. It keeps match progress between feed calls, so
     * every path back to IDLE rewinds it.
     */
    public final RewindableCharInputStream prefixStream;

    public BlockquoteDetector() {
        RegexBuilder re = new RegexBuilder();
        re.addChar('>');
        re.addChar(' ');
        this.prefixStream = StreamGraphBuilder.buildGraph(re);
    }

    @Override
    public void clear() {
        state = IDLE;
        prefixStream.rewind();
    }

    @Override
    public boolean feed(char ch, boolean atLineStart) {
        if (ch == '\n') {
            if (state == PROCESSING) {
                // 从 BlockQuote 换行
                state = WAITFOR;
            } else {
                state = IDLE;
                prefixStream.rewind();
            }
            return true;
        }

        // In WAITFOR only a bare '>' is checked, not '> ', and the prefix stream is not advanced.
        // The continuing '>' is therefore passed through rather than intercepted.
        if (state == WAITFOR && atLineStart) {
            if (ch == '>') {
                state = PROCESSING;
            } else {
                state = IDLE;
                prefixStream.rewind();
            }
            return true;
        }

        // A prefix longer than one char can only finish through the TRYING branch, since only the
        // first char has atLineStart set. Example '> x': '>' at line start partly matches, sets
        // TRYING and is held back; the space then completes the match, sets PROCESSING and is also
        // held back.
        if (atLineStart) {
            return matchPrefix(ch);
        } else if (state == TRYING) {
            return matchPrefix(ch);
        }

        return true;
    }

    public boolean matchPrefix(final char ch) {
        AbstractMatchResult result = prefixStream.advance(ch);

        if (result instanceof FullMatch) {
            state = PROCESSING;
            return false;
        } else if (result instanceof BeginAnchor) {
            state = TRYING;
            return false;
        } else { // EndAnchor
            state = IDLE;
            prefixStream.rewind();
            return true;
        }
    }

    @Override
    public BlockState getState() {
        return state;
    }

    @Override
    public void reset() {
        state = IDLE;
        prefixStream.rewind();
    }
}
