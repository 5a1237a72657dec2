package com.cylaria.ui.features.chat.webview.workspace

/**
 * Represents a file change in the workspace
 */
data class WorkspaceFileChange(
    val path: String,
    val type: ChangeType,
    val linesChanged: Int
)

/** How a file differs between the workspace and a backup. */
enum class ChangeType { ADDED, DELETED, MODIFIED }

typealias WorkspaceChangeType = ChangeType

val WorkspaceFileChange.lineCount: Int get() = linesChanged
