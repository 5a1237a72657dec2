package com.cylaria.core.tools.defaultTool.standard

/** The test TerminalCommandTool drops cached session choices by. */
object StandardToolEntries {
    /** Whether a cached session entry holds [value], the session id. */
    @JvmStatic
    fun matchesEntryValue(value: String, entry: Map.Entry<*, *>): Boolean = entry.value == value
}
