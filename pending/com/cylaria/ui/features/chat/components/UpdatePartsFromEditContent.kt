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
