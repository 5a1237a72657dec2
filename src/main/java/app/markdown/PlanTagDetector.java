/*
 * Tracks a plan tag block. openTagStream matches '<plan', a greedy repeated group and '>'; a full
 * match enters PROCESSING, where every char goes to closeTagStream until '</plan>' fully matches.
 * That match logs the event, sets ended and resets to IDLE. Opening-tag matching runs on chars at
 * line start, while a partial match is in progress, or, after a closing tag, on any char that is
 * not a space or tab. Every path returns true, so content is tracked but never intercepted.
 */
package app.markdown;

import static app.markdown.BlockState.*;

import support.AbstractMatchResult;
import app.support.StreamGraphBuilder;

import com.cylaria.util.AppLog;
import com.cylaria.util.stream.BeginAnchor;
import com.cylaria.util.stream.FullMatch;
import com.cylaria.util.stream.RegexBuilder;
import com.cylaria.util.stream.RewindableCharInputStream;

/**
 * Plan 标签检测器（&lt;plan ...&gt;）。
 * 用 STREAM 驱动匹配开始标签 &lt;plan ... &gt;，匹配成功进入 PROCESSING 吞标签内容，
 * 直到 &lt;/plan&gt; 回 IDLE。
 *
 * ended 记录刚匹配到结束标签；此后行中的非空白字符也会尝试匹配开始标签。
 */
public final class PlanTagDetector implements MarkdownDetector {
    public BlockState state = IDLE;
    public final RewindableCharInputStream openTagStream;
    public final RewindableCharInputStream closeTagStream;
    /**
     * Set when a closing tag completes, and cleared when an opening match completes or fails. This
     * lets '</plan><plan>' on one line open a new block without a newline in between.
     */
    public boolean ended;

    public PlanTagDetector() {
        RegexBuilder re = new RegexBuilder();
        re.addLiteral("<plan");
        re.greedyStar(new StreamRuleSelector(9));
        re.addChar('>');

        this.openTagStream = StreamGraphBuilder.buildGraph(re);

        re = new RegexBuilder();
        re.addLiteral("</plan>");
        this.closeTagStream = StreamGraphBuilder.buildGraph(re);

        // reset does not touch ended, so ended starts with its false default; clear likewise
        // leaves it as it is.
        reset();
    }

    @Override
    public void clear() {
        reset();
    }

    @Override
    public boolean feed(char ch, boolean atLineStart) {
        if (state == PROCESSING) {
            AbstractMatchResult result = closeTagStream.advance(ch);

            if (result instanceof FullMatch) {
                AppLog.info("StreamFramework", "[StreamPlanExecutionPlugin] Found end tag. Switching to IDLE.");

                ended = true;
                reset();

                return true;
            }
            return true;
        } else if (state != IDLE || atLineStart || ended && ch != '\t' && ch != ' ') {
            AbstractMatchResult result = openTagStream.advance(ch);

            if (result instanceof FullMatch) {
                AppLog.info("StreamFramework", "[StreamPlanExecutionPlugin] Found start tag '<plan>'. Switching to PROCESSING.");
                state = PROCESSING;
                openTagStream.rewind();
                ended = false;

                return true;
            } else if (result instanceof BeginAnchor) {
                state = TRYING;
                return true;
            } else { // EndAnchor
                // From IDLE a failed char only clears ended. The stream is rewound only when a
                // partial match was in progress.
                if (state == BlockState.TRYING) reset();
                ended = false;
                return true;
            }
        } else
            return true;
    }

    @Override
    public BlockState getState() {
        return state;
    }

    @Override
    public void reset() {
        openTagStream.rewind();
        closeTagStream.rewind();
        state = IDLE;
    }
}
