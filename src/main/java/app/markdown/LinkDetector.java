/*
 * Watches for an image-style link. In IDLE each char goes to bangStream, and a full match on '!'
 * moves the detector to TRYING. From then on chars go to linkStream, whose pattern is '[', a
 * repeated group, ']', '(', another repeated group and ')'. A partial linkStream match moves to
 * PROCESSING, where chars keep feeding the same stream until it fully matches or fails; both
 * outcomes call reset. Every branch returns true, so the detector only tracks state and never
 * intercepts chars.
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
 * 链接检测器：先匹配 "!"，再匹配 [..](..)。
 */
@SuppressWarnings("ConstantConditions")
public final class LinkDetector implements MarkdownDetector {

    public BlockState state = IDLE;

    /* ===== 持有的流 ===== */
    public final RewindableCharInputStream bangStream;   // 匹配 !
    /**
     * Both streams keep match progress between feed calls. bangStream is advanced only in IDLE,
     * and linkStream only in TRYING and PROCESSING.
     */
    public final RewindableCharInputStream linkStream;   // 匹配 [..](..)

    public LinkDetector() {
        RegexBuilder re = new RegexBuilder();
        re.addLiteral("!");
        bangStream = StreamGraphBuilder.buildGraph(re);

        re = new RegexBuilder();
        re.addChar('[');
        re.repeat(2, new StreamRuleSelector(3));
        re.addChar(']');
        re.addChar('(');
        re.repeat(3, new StreamRuleSelector(4));
        re.addChar(')');
        linkStream = StreamGraphBuilder.buildGraph(re);
    }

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

        switch (state) {
            case IDLE:
                result = bangStream.advance(ch);
                if (result instanceof FullMatch) {
                    state = TRYING;
                }
                return true;
            case TRYING:
                result = linkStream.advance(ch);
                if (result instanceof FullMatch) {
                    reset();    // 完整匹配成功，清空状态机
                    return true;
                } else if (result instanceof BeginAnchor) {
                    state = PROCESSING;
                    return true;
                } else { // EndAnchor
                    reset();
                    return true;
                }
            case PROCESSING:
                result = linkStream.advance(ch);
                if (result instanceof FullMatch) {
                    reset();    // 完整匹配成功，清空状态机
                    return true;
                } else if (result instanceof BeginAnchor) {
                    return true;
                } else { // EndAnchor
                    reset();
                    return true;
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
        bangStream.rewind();
        linkStream.rewind();
    }
}
