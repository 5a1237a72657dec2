/*
 * Carries one parsed message for the cursor style, with its attachments in an ArrayList.
 */
package com.cylaria.ui.features.chat.components.style.cursor

internal data class MessageParseResult(
    val processedText: String,
    val trailingAttachments: ArrayList<AttachmentData>,
    val replyInfo: ReplyInfo?,
    val imageLinks: ArrayList<ImageLinkData>,
    val proxySenderName: String?
)
