package com.cylaria.util.stream

/** Matches any one of [chars]. */
class CharSetMatcher(vararg val chars: Char) : CharMatcher {
    override fun matches(c: Char): Boolean = c in chars

    override fun toRegex(): String =
        chars.joinToString("", "[", "]") { if (it in "\\]^-[") "\\$it" else it.toString() }
}

/** Matches a character from [start] to [end], both included. */
class CharRangeMatcher(val start: Char, val end: Char) : CharMatcher {
    override fun matches(c: Char): Boolean = c in start..end

    override fun toRegex(): String = "[$start-$end]"
}

/** Builder marker for zero or more repetitions of [condition]; the graph builder makes it a loop. */
class StarMatcher(val condition: CharMatcher) : CharMatcher {
    override fun matches(c: Char): Boolean = condition.matches(c)

    override fun toRegex(): String = "(?:${condition.toRegex()})*"
}
