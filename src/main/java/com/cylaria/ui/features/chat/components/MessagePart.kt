package com.cylaria.ui.features.chat.components

/** One part of a message in the part editor: plain text, or a tagged block with its tag name and attributes. */
data class MessagePart(val type: MessagePartType, val text: String, val label: String?, val detail: String?)

/** What a part of an edited message is. */
enum class MessagePartType { TEXT }
