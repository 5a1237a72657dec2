/*
 * Tracks a pipe table line by line. A '|' at line start enters PROCESSING with pipeCount 1, each
 * newline in PROCESSING moves to WAITFOR, and a '|' first on the next line returns to PROCESSING
 * and raises pipeCount. On the second such line, delimiterStream (a '|' followed by a greedy
 * repeated group) is fed that line's chars, and a full match sets headerSeen. Any other first char
 * after a table line resets all fields. Every call returns true, so no char is intercepted.
 */
package app.markdown;

import static app.markdown.BlockState.*;

import support.AbstractMatchResult;
import app.support.StreamGraphBuilder;

import com.cylaria.util.stream.BeginAnchor;
import com.cylaria.util.stream.FullMatch;
import com.cylaria.util.stream.RegexBuilder;
import com.cylaria.util.stream.RewindableCharInputStream;

import java.util.Set;

/**
 * Table 检测器。
 * 行首为 `|` 时进入 PROCESSING，pipeCount 记录以 `|` 开头的行数；
 * 在第二行中用 delimiterStream 验证分隔行。
 * 换行后行首不是 `|` 则结束表格。
 */
@SuppressWarnings("unchecked")
public final class TableDetector implements MarkdownDetector {
    public BlockState state = IDLE;
    public int pipeCount = 0;
    public boolean headerSeen = false;
    public final RewindableCharInputStream pipeStream;
    public final RewindableCharInputStream delimiterStream;

    /** 换行后行首字符检查所用的字符集合 */
    public final Set<Character> delimiters;

    public TableDetector() {
        RegexBuilder pipe = new RegexBuilder();
        pipe.addChar('|');
        this.pipeStream = StreamGraphBuilder.buildGraph(pipe);

        RegexBuilder re = new RegexBuilder();
        re.addChar('|');
        re.greedyStar(new StreamRuleSelector(8));
        this.delimiterStream = StreamGraphBuilder.buildGraph(re);

        this.delimiters = kotlin.collections.ArraysKt.toSet(new Character[]{'$', '`', '#', '>', '*', '-', '+'});
    }

    @Override
    public void clear() {
        reset();
    }

    @Override
    public boolean feed(char ch, boolean atLineStart) {
        // The newline itself never ends the table. Whether the table continues or ends is decided
        // by the next line's first char.
        if (ch == '\n') {
            if (state == PROCESSING) {
                // 从 Table 换行
                state = WAITFOR;
            }
            return true;
        }

        if (state == WAITFOR && atLineStart) {
            // 换行后行首字符不是 | --> 结束表格
            if (ch == '|') {
                state = PROCESSING;
                pipeCount++;
                // Example: header '| a |', a newline, then a line starting '|': pipeCount becomes
                // 2 and this '|' is the first char fed to delimiterStream. The rest of that line
                // goes through the mid-line branch below until the stream reports a full match.
                if (pipeCount == 2 && !headerSeen) {
                    delimiterStream.advance(ch);
                }
                return true;
            }
            if (delimiters.contains(ch)) {
                reset();
                return true;
            }
            reset();
            return true;
        }

        AbstractMatchResult result;

        // Outside WAITFOR, a line start is checked with pipeStream, and a full or partial match
        // counts as a table line. Starting a table from IDLE sets pipeCount to 1 and rewinds
        // pipeStream.
        if (atLineStart) {
            result = pipeStream.advance(ch);
            if (result instanceof FullMatch || result instanceof BeginAnchor) {
                if (state == IDLE) {
                    state = PROCESSING;
                    pipeCount = 1;
                    pipeStream.rewind();
                } else if (state == PROCESSING) {
                    pipeCount++;
                }
                if (pipeCount == 2 && !headerSeen) {
                    delimiterStream.advance(ch);
                }
                return true;
            }

            // 行首字符不是 | --> 不是表格
            if (state == PROCESSING) {
                reset();
                return true;
            }
        } else if (state == PROCESSING && pipeCount == 2 && !headerSeen) {
            // 第二行中验证分隔行
            result = delimiterStream.advance(ch);
            if (result instanceof FullMatch) {
                headerSeen = true;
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
        pipeCount = 0;
        headerSeen = false;
        pipeStream.rewind();
        delimiterStream.rewind();
    }
}
