/*
 * Recognises bullet item prefixes. From the start of a line, bulletStream is fed chars until it
 * fully matches one of '-', '+' or '*' followed by a space, which puts the detector in PROCESSING
 * for the rest of that line. Prefix chars that partly or fully match are intercepted (feed returns
 * false), so the bullet and its space are held back while the item text passes through. A newline
 * in PROCESSING returns to IDLE, and a failed prefix rewinds the stream and passes the char.
 */
package app.markdown;

import static app.markdown.BlockState.*;

import support.AbstractMatchResult;
import app.support.StreamGraphBuilder;

import com.cylaria.util.stream.BeginAnchor;
import com.cylaria.util.stream.CharSetMatcher;
import com.cylaria.util.stream.FullMatch;
import com.cylaria.util.stream.RegexBuilder;
import com.cylaria.util.stream.RewindableCharInputStream;

/**
 * UnorderedList 检测器（`- item`、`* item`、`+ item`）。
 * 用 STREAM 驱动前缀匹配 `[-*+] <空格>`，匹配成功进入 PROCESSING 吞列表项内容，
 * 直到换行回 IDLE。
 */
public final class UnorderedListDetector implements MarkdownDetector {
    public BlockState state = IDLE;
    public final RewindableCharInputStream bulletStream;

    public UnorderedListDetector() {
        RegexBuilder re = new RegexBuilder();
        re.addMatcher(new CharSetMatcher('-', '+', '*'));
        re.addChar(' ');
        this.bulletStream = StreamGraphBuilder.buildGraph(re);
    }

    @Override
    public void clear() {
        state = IDLE;
        bulletStream.rewind();
    }

    @Override
    public boolean feed(char ch, boolean atLineStart) {
        if (state == PROCESSING) {
            // 从 UnorderedList 换行
            if (ch == '\n') {
                state = IDLE;
                bulletStream.rewind();
                return true;
            }
        } else {
            if (atLineStart) {
                // Example '- x': '-' at line start partly matches and sets TRYING. The space is
                // not at line start, but it still reaches matchBullet through the TRYING branch
                // and completes the match.
                return matchBullet(ch);
            } else if (state == TRYING) {
                return matchBullet(ch);
            }
        }

        return true;
    }

    public boolean matchBullet(final char ch) {
        AbstractMatchResult result = bulletStream.advance(ch);

        if (result instanceof FullMatch) {
            state = PROCESSING;
            return false;
        }
        if (result instanceof BeginAnchor) {
            state = TRYING;
            return false;
        }
        // EndAnchor
        state = IDLE;
        bulletStream.rewind();
        return true;
    }

    @Override
    public BlockState getState() {
        return state;
    }

    @Override
    public void reset() {
        state = IDLE;
        bulletStream.rewind();
    }
}
