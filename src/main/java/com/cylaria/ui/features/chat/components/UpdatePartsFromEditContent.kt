package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState

internal suspend fun updatePartsFromEditContent(
    editingMessageContent: MutableState<Any?>,
    rawEditModeState: MutableState<Boolean>,
    partsState: MutableState<Any?>
) {
    // Parts are rebuilt only outside raw edit mode, and the content must then be a String or the
    // cast throws.
    if (!isRawEditMode(rawEditModeState)) {
        partsState.value = parseEditContentToParts(editingMessageContent.value as String)
    }
}

/** Whether the editor shows the message as raw text rather than as parts. */
internal fun isRawEditMode(rawEditModeState: MutableState<Boolean>): Boolean = rawEditModeState.value

/**
 * The parts of edited message content: the whole text as one text part, the inverse of
 * [PartsToContentSync], which joins the parts' texts back into the content.
 */
internal fun parseEditContentToParts(content: String): List<MessagePart> =
    listOf(MessagePart(MessagePartType.TEXT, content, null, null))
