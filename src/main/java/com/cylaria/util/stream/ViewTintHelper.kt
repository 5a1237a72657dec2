package com.cylaria.util.stream

import support.AbstractMatchResult

/**
 * A pattern compiled by StreamGraphBuilder.buildGraph: [view] holds its states, [internalBackgroundTint]
 * the start state, [drawableManager] the current one, [tintInfo] the RegexBuilder it came from and
 * [textBuffer] the characters matched so far.
 */
class ViewTintHelper : RewindableCharInputStream {
    var view: Any? = null
    var textBuffer: StringBuilder = StringBuilder()
    var internalBackgroundTint: Any? = null
    var drawableManager: Any? = null
    var tintInfo: Any? = null

    /**
     * BeginAnchor while the pattern goes on, EndAnchor when [c] breaks it (the start state is taken
     * again), FullMatch with the groups by id when the final state is reached.
     */
    override fun advance(c: Char): AbstractMatchResult {
        val current = drawableManager as MatcherState
        val next = current.next(c)
        if (next == null) {
            drawableManager = current.failure ?: internalBackgroundTint
            textBuffer.setLength(0)
            return EndAnchor.INSTANCE
        }
        drawableManager = next
        textBuffer.append(c)
        if (!next.isFinal) return BeginAnchor.INSTANCE
        val tree = tintInfo as RegexBuilder
        val match = Regex(tree.matchers.joinToString("") { it.toRegex() }).matchEntire(textBuffer)
        val groups = HashMap<Int, String>()
        tree.groupNodes.forEachIndexed { i, id -> match?.groups?.get(i + 1)?.let { groups[id as Int] = it.value } }
        return FullMatch(groups)
    }

    override fun rewind() {
        drawableManager = internalBackgroundTint
        textBuffer.setLength(0)
    }
}
