/*
 * Tracks XML-like tags in a character stream. A start matcher built once recognizes an opening
 * tag, and the captured name produces a matcher for the matching closing tag, so "<think>" yields
 * one for "</think>". While PROCESSING, every character goes only to that end matcher, and a full
 * match returns to IDLE. In IDLE, away from line starts, the start matcher is fed only after a
 * closed tag or punctuation, which endTagSeen and afterPunctuation track. lastChar remembers the
 * previous character so that self-closing tags can be rejected.
 */
package app.markdown

import app.support.StreamGraphBuilder
import com.cylaria.util.AppLog
import com.cylaria.util.stream.BeginAnchor
import com.cylaria.util.stream.EndAnchor
import com.cylaria.util.stream.FullMatch
import com.cylaria.util.stream.RegexBuilder
import com.cylaria.util.stream.ViewTintHelper

/**
 * 流式 XML 标签拦截插件：识别起始标签后等待对应的闭合标签
 */
class XmlTagTracker : MarkdownDetector {

    override var state: BlockState = BlockState.IDLE
    var endMatcher: ViewTintHelper? = null

    var endTagSeen = false
    var afterPunctuation = false
    var lastChar: Char = '\u0000'

    /**
     * Both full-width and ASCII punctuation marks arm a tag search in the middle of a line.
     */
    val punctuationChars = setOf('，', '。', '？', '！', '：', ':', ',', '.', '?', '!')

    val startMatcher: ViewTintHelper = run {
        val g = RegexBuilder()
        g.addChar('<')
        g.repeat(1, StreamRuleSelector(10))
        g.greedyStar(StreamRuleSelector(11))
        g.addChar('>')
        StreamGraphBuilder.buildGraph(g)
    }

    /**
     * This runs after startMatcher is set, because property initializers and init blocks run in
     * declaration order; placed above it, reset would touch a property that is not yet
     * initialized.
     */
    init {
        reset()
    }

    override fun clear() {
        reset()
    }

    override fun feed(ch: Char, atLineStart: Boolean): Boolean {
        if (state == BlockState.PROCESSING) {
            when (endMatcher!!.advance(ch)) {
                is FullMatch -> {
                    AppLog.info("StreamFramework", "[StreamXmlPlugin] Found end tag. Switching to IDLE.")
                    // reset leaves endTagSeen and afterPunctuation alone, so text that follows a
                    // closing tag directly may open another tag.
                    endTagSeen = true
                    afterPunctuation = false
                    reset()
                    lastChar = ch
                    return true
                }
                is BeginAnchor -> {
                    lastChar = ch
                    return true
                }
                is EndAnchor -> {
                    lastChar = ch
                    return true
                }
                else -> throw NoWhenBranchMatchedException()
            }

        }

        // Away from a line start, a tag is looked for in IDLE only right after a closed tag or
        // punctuation. Spaces and tabs are skipped without touching the start matcher, so "。
        // <tag>" still starts a block.
        if (state == BlockState.IDLE && !atLineStart) {
            if (!endTagSeen && !afterPunctuation) {
                trackPunctuation(ch)
                lastChar = ch
                return true
            }

            if (ch == '\t' || ch == ' ') {
                trackPunctuation(ch)
                lastChar = ch
                return true
            }
        }

        when (val status = startMatcher.advance(ch)) {
            is FullMatch -> {
                val tagName = status.groups[1]
                if (tagName != null) {
                    // lastChar is the character before this final one, so a tag ending in "/>" is
                    // dropped without opening a block.
                    if (lastChar == '/') {
                        reset()
                        lastChar = ch
                        return true
                    }
                    AppLog.info("StreamFramework", "[StreamXmlPlugin] Found start tag '$tagName'. Switching to PROCESSING.")
                    state = BlockState.PROCESSING
                    endTagSeen = false
                    afterPunctuation = false

                    val g = RegexBuilder()
                    g.addLiteral("</")
                    g.addLiteral(tagName)
                    g.addChar('>')

                    endMatcher = StreamGraphBuilder.buildGraph(g)
                    startMatcher.rewind()
                } else {
                    reset()
                }
                lastChar = ch
                return true
            }
            is BeginAnchor -> {
                state = BlockState.TRYING
                afterPunctuation = false
                lastChar = ch
                return true
            }
            is EndAnchor -> {
                when (state) {
                    BlockState.IDLE -> {}
                    BlockState.PROCESSING -> {}
                    BlockState.TRYING -> reset()
                    BlockState.WAITFOR -> {}
                }
                endTagSeen = false
                afterPunctuation = false
                // This is classified after the flags are cleared, so a punctuation mark that broke
                // the start match still allows the next tag.
                trackPunctuation(ch)
                lastChar = ch
                return true
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Spaces and tabs keep the current flag, so punctuation followed by blanks still counts.
     */
    fun trackPunctuation(ch: Char) {
        if (ch in punctuationChars) {
            afterPunctuation = true
        } else if (ch != ' ' && ch != '\t') {
            afterPunctuation = false
        }
    }

    override fun reset() {
        endMatcher = null
        startMatcher.rewind()
        // Clearing lastChar stops the '/' check from seeing a character from before the reset.
        state = BlockState.IDLE
        lastChar = '\u0000'
    }

}
