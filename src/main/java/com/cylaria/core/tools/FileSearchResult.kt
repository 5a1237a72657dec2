package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/**
 * 文件搜索结果类
 */
@Serializable
data class FileSearchResult(val path: String, val pattern: String, val files: List<String>, val env: String = "android") : ToolOutput() {
    /** The environment label before the files, as the document search reports them. */
    constructor(path: String, pattern: String, env: String, files: List<String>) : this(path, pattern, files, env)

    override fun toString(): String {
        val builder = StringBuilder()
        builder.appendLine("[$env] File Search Result:")
        builder.appendLine("Search Path: $path")
        builder.appendLine("Pattern: $pattern")
        builder.appendLine("Found ${files.size} files:")
        
        // Lists every file when there are 20 or fewer. Above 20, only the first 10 are listed,
        // then one summary line. For example, 25 files give 10 names plus "... and 15 other
        // files".
        files.forEachIndexed { index, file ->
            if (index < 10 || files.size <= 20) {
                builder.appendLine("- $file")
            } else if (index == 10 && files.size > 20) {
                builder.appendLine("... and ${files.size - 10} other files")
            }
        }
        
        return builder.toString()
    }
}

/** The find_files result under the name grep_code reads it by. */
typealias FindFilesResultData = FileSearchResult
