/*
 * When raw edit mode is off, the parts are concatenated with no separator into the editing text,
 * so ["a", "b"] becomes "ab". In raw mode the typed text is left untouched.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class PartsToContentSync(
    val editingMessageContent: MutableState<String>,
    val isRawEditMode: MutableState<Boolean>,
    val partsState: MutableState<List<String>>
) {
    suspend operator fun invoke(scope: CoroutineScope): Unit {
        if (!isRawEditMode.value) {
            editingMessageContent.value = partsState.value.joinToString(separator = "") { it }
        }
    }
}
