/*
 * Holds what parsing one message yields: text, attachments, reply, image links and proxy sender.
 */
package com.cylaria.ui.features.chat.components.style.bubble

data class MessageParseResult(
    val processedText: String,
    val trailingAttachments: List<AttachmentData>,
    val replyInfo: ReplyInfo?,
    val imageLinks: ArrayList<ImageLinkData>,
    val proxySenderName: String?
)
