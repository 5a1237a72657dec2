/*
 * Recognises ordered list item prefixes at the start of a line. orderedStream is built from a
 * digit matcher, a greedy repeated group, '.' and a space, and a full match puts the detector in
 * PROCESSING until the next newline returns it to IDLE. While a prefix is only partly matched the
 * state is TRYING, and later chars on the line keep advancing the stream; a failed match rewinds
 * to IDLE. matchOrderedItem always returns true and feed ignores its result, so every char passes
 * through.
 */
package app.markdown;

import static app.markdown.BlockState.*;

import support.AbstractMatchResult;
import app.support.StreamGraphBuilder;

import com.cylaria.util.stream.BeginAnchor;
import com.cylaria.util.stream.FullMatch;
import com.cylaria.util.stream.NamedCharMatcher;
import com.cylaria.util.stream.RegexBuilder;
import com.cylaria.util.stream.RewindableCharInputStream;
import com.cylaria.ui.features.settings.sections.LambdaDispatcher;

/**
 * OrderedList 检测器（`1. item`、`2. item` 等）。
 * 用 STREAM 驱动前缀匹配数字、`.` 和空格，匹配成功进入 PROCESSING 吞列表项内容，
 * 直到换行回 IDLE。
 */
public final class OrderedListDetector implements MarkdownDetector {
    public BlockState state = IDLE;
    public final RewindableCharInputStream orderedStream;

    public OrderedListDetector() {
        RegexBuilder re = new RegexBuilder();
        re.addMatcher(new NamedCharMatcher("digit", new LambdaDispatcher(23)));
        re.greedyStar(new StreamRuleSelector(7));
        re.addChar('.');
        re.addChar(' ');
        this.orderedStream = StreamGraphBuilder.buildGraph(re);
    }

    @Override
    public void clear() {
        state = IDLE;
        orderedStream.rewind();
    }

    @Override
    public boolean feed(char ch, boolean atLineStart) {
        if (state == PROCESSING) {
            // 从 OrderedList 换行
            if (ch == '\n') {
                state = IDLE;
                orderedStream.rewind();
                return true;
            }
        } else {
            // Only the first char of a line has atLineStart set. A prefix spread over several
            // chars, such as '1. ', can therefore only be completed through the TRYING branch
            // below.
            if (atLineStart) {
                matchOrderedItem(ch);
                return true;
            } else if (state == TRYING) {
                matchOrderedItem(ch);
            }
        }

        return true;
    }

    public boolean matchOrderedItem(final char ch) {
        AbstractMatchResult result = orderedStream.advance(ch);

        if (result instanceof FullMatch) {
            state = PROCESSING;
            return true;
        }
        if (result instanceof BeginAnchor) {
            state = TRYING;
            return true;
        }
        // EndAnchor
        state = IDLE;
        orderedStream.rewind();
        return true;
    }

    @Override
    public BlockState getState() {
        return state;
    }

    @Override
    public void reset() {
        state = IDLE;
        orderedStream.rewind();
    }
}
