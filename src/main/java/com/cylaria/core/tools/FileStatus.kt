/*
 * Holds the result of checking one path for an entry and renders it as a single line tagged with
 * environment, which defaults to "android".
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/**
 * File status data model
 * 文件状态数据模型
 *
 * Contains detailed file system entry status information
 * 包含详细的文件系统条目状态信息
 */


@Serializable
data class FileStatus(
    val path: String,
    val exists: Boolean,
    val isDirectory: Boolean = false,
    val size: Long = 0,
    val environment: String = "android"
) : ToolOutput() {
    override fun toString(): String {
        val entryType = if (isDirectory) "Directory" else "File"
        // Type and size appear only when exists is true; otherwise the text says nothing exists,
        // whatever isDirectory and size hold.
        return if (exists) {
            "[$environment] $entryType exists at path: $path (size: $size bytes)"
        } else {
            "[$environment] No file or directory exists at path: $path"
        }
    }
}
