package com.cylaria.core.tools.defaultTool.standard

/**
 * A file that a multi-query search found (FileSearchBatchTask): the file, the query whose pattern
 * matched, the search round, and the first matching line (1-based) with its text.
 */
data class ChatCoreHelper(
    val filePath: String,
    val query: String?,
    val round: Int,
    val lineNumber: Int,
    val line: String,
)
