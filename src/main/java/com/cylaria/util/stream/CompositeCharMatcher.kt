/*
 * Combines other CharMatchers into an AND, OR or NOT matcher, chosen by which constructor built it
 * and kept in type. matches evaluates the operands directly, while toRegex builds a regex fragment
 * that consumes one character.
 */
package com.cylaria.util.stream

// type: 0 全部满足, 1 任一满足, 2 取反
class CompositeCharMatcher private constructor(
    val type: Int,
    val operands: Any
) : CharMatcher {

    /**
     * The array constructor yields AND but the list constructor yields OR, so only the argument
     * type picks the meaning.
     */
    constructor(conditions: Array<out CharMatcher>) : this(
        type = 0,
        operands = conditions.asList()
    )

    constructor(conditions: List<CharMatcher>) : this(
        type = 1,
        operands = conditions
    )

    constructor(condition: CharMatcher) : this(
        type = 2,
        operands = condition
    )

    @Suppress("UNCHECKED_CAST")
    override fun matches(c: Char): Boolean = when (type) {
        0 -> (operands as List<CharMatcher>).all { it.matches(c) }
        1 -> (operands as List<CharMatcher>).any { it.matches(c) }
        else -> !(operands as CharMatcher).matches(c)
    }

    @Suppress("UNCHECKED_CAST")
    override fun toRegex(): String = when (type) {
        // AND becomes one lookahead per operand plus a dot, so operands rendering as A and B give
        // (?=A)(?=B).
        0 -> (operands as List<CharMatcher>).joinToString("") {
            "(?=${it.toRegex()})"
        } + "."
        1 -> "(?:" + (operands as List<CharMatcher>).joinToString("|") { it.toRegex() } + ")"
        else -> {
            val operand = operands as CharMatcher
            val nested = if (operand is CharSetMatcher || operand is CharRangeMatcher) operand.toRegex() else null
            // A bracketed class such as [abc] is negated inline to [^abc]; anything else uses a
            // negative lookahead plus a dot.
            if (nested != null && nested.startsWith("[") && nested.endsWith("]")) {
                nested.substring(1, nested.length - 1).let { "[^$it]" }
            } else {
                "(?!${operand.toRegex()})."
            }
        }
    }
}
