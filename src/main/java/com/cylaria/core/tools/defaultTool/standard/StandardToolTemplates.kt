package com.cylaria.core.tools.defaultTool.standard

/** Template filling of the standard tools. */
object StandardToolTemplates {
    /** What the elapsed-time placeholder a regex [match] found is replaced by: [value], the elapsed milliseconds. */
    @JvmStatic
    fun callElapsedTimeMsLogging(value: String, match: MatchResult): String = value
}
