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
) {
    /** A plain file, as the file list sorts files after folders. */
    val isFile: Boolean get() = !isDirectory

    /** The size as the file list sorts by it. */
    val sizeBytes: Long? get() = size
}
