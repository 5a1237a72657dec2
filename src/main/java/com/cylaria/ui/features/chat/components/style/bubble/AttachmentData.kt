/*
 * Holds one chat attachment's id, filename, type, text content and size; BubbleStateUpdater copies
 * these fields into a ChatAttachment when the attachment is opened.
 */
package com.cylaria.ui.features.chat.components.style.bubble

data class AttachmentData(
  val id: String,
  val filename: String,
  val type: String,
  val content: String,
  val size: Long,
) {
  // Hashed and printed in the order id, filename, type, size, content
  override fun hashCode(): Int {
    // All five constructor properties feed the hash, so it stays consistent with the generated
    // equals, which compares the same five fields.
    var result = id.hashCode()
    result = 31 * result + filename.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + size.hashCode()
    return 31 * result + content.hashCode()
  }

  override fun toString(): String =
    "AttachmentData(id=$id, filename=$filename, type=$type, size=$size, content=$content)"
}
