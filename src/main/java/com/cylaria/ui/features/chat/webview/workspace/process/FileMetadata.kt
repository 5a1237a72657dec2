/*
 * An immutable record of a file's path, size, modification text and directory flag.
 */
package com.cylaria.ui.features.chat.webview.workspace.process

data class FileMetadata(val path: String, val size: Long, val lastModified: String, val isDirectory: Boolean)
