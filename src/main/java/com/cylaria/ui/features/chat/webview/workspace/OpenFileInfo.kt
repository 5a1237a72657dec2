/*
 * Serializable open-file snapshot; name defaults to the last segment of path.
 */
package com.cylaria.ui.features.chat.webview.workspace

import kotlinx.serialization.Serializable
import java.io.File

@Serializable
data class OpenFileInfo(
    val path: String,
    val content: String,
    val lastModified: Long,
    val name: String = File(path).name
)
