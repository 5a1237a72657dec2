package com.cylaria.ui.features.chat.webview.workspace

/**
 * Represents a file change in the workspace
 */
data class WorkspaceFileChange(
    val path: String,
    val changeType: ChangeType,
    val changedLines: Int
)
