/*
 * Identifier, file name, type, size and content of one attachment.
 */
package com.cylaria.ui.features.chat.components.style.cursor

data class AttachmentData(
    val id: String,
    val filename: String,
    val type: String,
    val size: Long,
    val content: String
)
