/*
 * While showSlashAutocomplete is true, asks the view model for slash suggestions for the current
 * message text and stores them in slashSuggestionsRaw. It then builds a new list with
 * SlashSuggestionRows.addSuggestion from each command and description and publishes that list to
 * slashSuggestions. When the flag is false, both states keep their previous values.
 */
package com.cylaria.ui.features.chat.screens

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.cylaria.api.chat.brain.SlashSuggestion
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import kotlinx.coroutines.CoroutineScope

class SlashSuggestionsUpdater(
    private val showSlashAutocomplete: MutableState<Boolean>,
    private val slashSuggestionsRaw: MutableState<List<SlashSuggestion>>,
    private val actualViewModel: ChatViewModel,
    private val slashSuggestions: MutableState<ArrayList<Any>>,
    private val userMessage: State<TextFieldValue>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (showSlashAutocomplete.value) {
            slashSuggestionsRaw.value = actualViewModel.getSlashSuggestions(
                userMessage.value.text
            )
            val suggestions = slashSuggestionsRaw.value
            // The capacity equals the suggestion count, and an empty result publishes an empty
            // list.
            val list = ArrayList<Any>(suggestions.size)
            for (suggestion in suggestions) {
                SlashSuggestionRows.addSuggestion(suggestion.getCommand(), suggestion.getDescription(), list)
            }
            slashSuggestions.value = list
        }
    }
}
