package com.cylaria.core.tools.defaultTool.standard

/** Regex replacement of the standard tools. */
object StandardToolPatterns {
    /** What a regex [match] is replaced by: [value]. */
    @JvmStatic
    fun replaceMatch(value: String, match: MatchResult): String = value
}
