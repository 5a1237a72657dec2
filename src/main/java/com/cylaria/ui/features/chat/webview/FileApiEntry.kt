package com.cylaria.ui.features.chat.webview

import kotlinx.serialization.Serializable

/**
 * A named file-system entry that is either a file or a directory.
 */
@Serializable
internal data class FileApiEntry(
    val name: String,
    val isDirectory: Boolean,
)
