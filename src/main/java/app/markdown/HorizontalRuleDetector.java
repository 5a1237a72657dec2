/*
 * Recognises rule lines made of one repeated marker: '-', '*' or '_'. The first such char at line
 * start fixes the marker and sets count to 1, and later copies of the same marker raise the count
 * while spaces and tabs between them are skipped. Three copies move TRYING to PROCESSING, and any
 * other char abandons the line. A newline clears state, marker and count together.
 */
package app.markdown;

import static app.markdown.BlockState.*;

/**
 * HorizontalRule 检测器 — 识别由 - * _ 组成的分隔线。
 *
 * 状态机（字符流驱动）：
 *   IDLE --(行首 marker)--> TRYING --(计数达到 3)--> PROCESSING --(换行)--> IDLE
 */
public final class HorizontalRuleDetector implements MarkdownDetector {
    public BlockState state = IDLE;
    public Character marker = null;
    public int count = 0;

    @Override
    public void clear() {
        state = IDLE;
        marker = null;
        count = 0;
    }

    @Override
    public boolean feed(char ch, boolean atLineStart) {
        if (ch == '\n') {
            // Example '- - -': the newline arrives with count 3 in PROCESSING, so ok is true. The
            // state is cleared either way, and feed returns true in both cases.
            boolean ok = (state == TRYING || state == PROCESSING) && count >= 3;
            state = IDLE;
            marker = null;
            count = 0;
            return ok ? ok : true;
        }

        if (state == IDLE) {
            if (atLineStart && (ch == '*' || ch == '-' || ch == '_')) {
                state = TRYING;
                marker = ch;
                count = 1;
            }
            return true;
        }

        // 非 IDLE 状态下，只接受相同的 marker（允许空格穿插）
        if (marker != null && ch == marker) {
            count++;
        } else if (ch != ' ' && ch != '\t') {
            // 不是 marker 也不是空格 --> 放弃
            state = IDLE;
            marker = null;
            count = 0;
            return true;
        }

        if (count >= 3) {
            state = PROCESSING;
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
        marker = null;
        count = 0;
    }
}
