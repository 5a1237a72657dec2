package com.cylaria.ui.features.chat.components.attachments

/**
 * Previews read id as a location and content as inline document text.
 */
data class ChatAttachment(
    val id: String,
    val filename: String,
    val mimeType: String,
    val size: Long,
    val content: String
) {
    /** The attachment's file name (another name of [filename]). */
    val fileName: String get() = filename

    /** The attachment's location (its id), by which the composer removes it. */
    val filePath: String get() = id
}
