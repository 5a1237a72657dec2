/*
 * Sets showModelSuggestionDialog to true when modelName equals one fixed model id, ignoring case,
 * and it never sets the flag back to false.
 */
package com.cylaria.ui.features.chat.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class ModelSuggestionChecker(
    private val modelName: State<String>,
    private val showModelSuggestionDialog: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // For example, the id typed in all capitals matches, but the id with a trailing space does
        // not.
        if (!modelName.value.isBlank() && modelName.value.equals(
                "deepseek-r1-0528-qwen3-8b:free",
                ignoreCase = true
            )
        ) {
            showModelSuggestionDialog.value = true
        }
    }
}
