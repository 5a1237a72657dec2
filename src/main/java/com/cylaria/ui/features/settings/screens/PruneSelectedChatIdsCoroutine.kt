/*
 * Drops from the selected chat ids every id that no longer appears in the given histories; for
 * example, selection {a, b} with histories [a, c] becomes {a}.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ChatHistory
import kotlinx.coroutines.CoroutineScope

internal class PruneSelectedChatIdsCoroutine(
    private val chatHistories: List<ChatHistory>,
    private val selectedChatIds: MutableState<Set<String>>
) {
    internal suspend operator fun invoke(scope: CoroutineScope) {
        val activeIds = chatHistories.map { it.id }.toSet()
        selectedChatIds.value =
            selectedChatIds.value.filter { id: String -> id in activeIds }.toSet()
    }

}
