/*
 * Recognises heading lines. From the start of a line the heading stream is fed chars until its
 * pattern, a repeated group followed by a space, fully matches. Group 1 of that match must be 1 to
 * 6 chars long for the line to count, and a valid match holds PROCESSING until the next newline
 * returns to IDLE. Every path returns true, so unlike the blockquote and bullet detectors no char
 * is intercepted.
 */
package app.markdown;

import static app.markdown.BlockState.*;

import support.AbstractMatchResult;
import app.support.StreamGraphBuilder;

import com.cylaria.util.stream.BeginAnchor;
import com.cylaria.util.stream.FullMatch;
import com.cylaria.util.stream.RegexBuilder;
import com.cylaria.util.stream.RewindableCharInputStream;

import java.util.Map;

/**
 * Heading 检测器（`# Heading`、`## Heading` 等）。
 * 用 STREAM 驱动行首前缀匹配，分组 1 长度在 1 到 6 之间且后跟空格时
 * 进入 PROCESSING 吞标题文本，直到换行回 IDLE。
 */
public final class HeadingDetector implements MarkdownDetector {
    public BlockState state = IDLE;
    public final RewindableCharInputStream headingStream;

    public HeadingDetector() {
        RegexBuilder re = new RegexBuilder();
        re.repeat(1, new StreamRuleSelector(1));
        re.addChar(' ');
        this.headingStream = StreamGraphBuilder.buildGraph(re);
    }

    @Override
    public void clear() {
        state = IDLE;
        headingStream.rewind();
    }

    @Override
    public boolean feed(char ch, boolean atLineStart) {
        // While PROCESSING only a newline has any effect; other chars pass through without
        // touching the stream.
        if (state == PROCESSING) {
            // 从 Heading 换行
            if (ch == '\n') {
                state = IDLE;
                headingStream.rewind();
                return true;
            }
        } else {
            if (atLineStart) {
                return matchHeading(ch);
            } else if (state == TRYING) {
                return matchHeading(ch);
            }
        }

        return true;
    }

    public boolean matchHeading(final char ch) {
        AbstractMatchResult result = headingStream.advance(ch);

        if (result instanceof FullMatch) {
            // The group is read from the match's groups map under key 1. A null group, or one of
            // length 0 or 7 and more, is rejected: a 3-char group enters PROCESSING, while a
            // 7-char one returns to IDLE with the stream rewound.
            String val = (String) ((Map) ((FullMatch) result).groups).get(1);
            if (val == null || val.length() < 1 || val.length() >= 7) {
                state = IDLE;
                headingStream.rewind();
                return true;
            }

            state = PROCESSING;
            return true;
        }
        if (result instanceof BeginAnchor) {
            state = TRYING;
            return true;
        }
        // EndAnchor
        state = IDLE;
        headingStream.rewind();
        return true;
    }

    @Override
    public BlockState getState() {
        return state;
    }

    @Override
    public void reset() {
        state = IDLE;
        headingStream.rewind();
    }
}
