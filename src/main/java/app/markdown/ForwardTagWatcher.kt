/*
 * Watches a character stream for a start pattern and then for the end text named by that match,
 * moving state between IDLE, TRYING and PROCESSING. startMatcher must be assigned from outside,
 * and reset or clear then puts state back to IDLE. feed advances the start matcher until a full
 * match supplies group 1, which is compiled into a literal end matcher. While PROCESSING, only
 * characters at the start of a line, after any leading spaces, reach that end matcher.
 */
package app.markdown

import app.support.StreamGraphBuilder
import com.cylaria.util.stream.BeginAnchor
import com.cylaria.util.stream.EndAnchor
import com.cylaria.util.stream.FullMatch
import com.cylaria.util.stream.RegexBuilder
import com.cylaria.util.stream.ViewTintHelper

/**
 * 流式标签拦截插件：命中起始模式后，等待与标签名对应的结束标记
 */
class ForwardTagWatcher : MarkdownDetector {

    override lateinit var state: BlockState
    /**
     * Must be assigned before reset or feed is called, since both rewind it.
     */
    lateinit var startMatcher: ViewTintHelper
    var endMatcher: ViewTintHelper? = null

    var active = false
    var isFirstContent = false

    override fun clear() {
        reset()
    }

    override fun feed(ch: Char, atLineStart: Boolean): Boolean {
        if (state == BlockState.PROCESSING) {
            // A line start arms the end matcher from a fresh start, and leading spaces are skipped
            // again.
            if (atLineStart) {
                active = true
                isFirstContent = false
                endMatcher!!.rewind()
            }

            // After a failed end match, the rest of the line is skipped; with end text "END", the
            // line "   END" closes the block while "x END" does not.
            if (!active) return true
            if (!isFirstContent) {
                if (ch == ' ') return true
                isFirstContent = true
            }

            when (endMatcher!!.advance(ch)) {
                is FullMatch -> {
                    reset()
                    return true
                }

                is BeginAnchor -> {}

                is EndAnchor -> {
                    // A failed end match disarms the matcher until the next line start but stays in
                    // PROCESSING.
                    active = false
                    return true
                }

                else -> throw NoWhenBranchMatchedException()
            }
        } else {
            when (val status = startMatcher.advance(ch)) {
                is FullMatch -> {
                    val tagName = status.groups[1]
                    if (tagName != null) {
                        // Group 1 becomes the end text itself, matched literally, and the start
                        // matcher is rewound so it starts fresh once the block closes.
                        state = BlockState.PROCESSING

                        val endGraph = RegexBuilder()
                        endGraph.addLiteral(tagName)
                        endMatcher = StreamGraphBuilder.buildGraph(endGraph)

                        startMatcher.rewind()

                    } else {
                        reset()
                    }
                    return true
                }

                is BeginAnchor -> {
                    // A partial start match is recorded as TRYING; a later EndAnchor in that state
                    // drops it through reset.
                    state = BlockState.TRYING
                    return true
                }

                is EndAnchor -> {
                    if (state == BlockState.TRYING) {
                        reset()
                    }
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
        return true
    }

    override fun reset() {
        state = BlockState.IDLE
        startMatcher.rewind()
        endMatcher = null
        active = false
        isFirstContent = false
    }

}
