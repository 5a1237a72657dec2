package com.cylaria.ui.features.chat.webview.workspace

/**
 * Sizes and flags are stored as given; lastModified and permissions stay unparsed strings.
 */
data class DirectoryEntry(
    val name: String,
    val isDirectory: Boolean,
    val size: Long,
    val lastModified: String,
    val permissions: String
)
