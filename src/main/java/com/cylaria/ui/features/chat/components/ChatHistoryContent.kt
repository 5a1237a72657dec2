/*
 * Two private composables unpack state holders into plain values for the chat history panel and
 * list, reading current values during composition and handing back lambdas that write into the
 * same holders, so each change flows back as a recomposition.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.cylaria.data.model.CharacterCard
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.settings.screens.ChatHistoryList

@Composable
private fun AnimatedVisibilityScope.ChatHistoryContent(
    viewModel: ChatViewModel,
    chatHistory: List<Triple<String, String, Boolean>>,
    loadingMessage: String,
    isLoading: Boolean,
    listState: LazyListState,
    searchQuery: PersistentState,
    displayMode: DisplayModeState,
    currentUser: MutableState<CharacterCard?>
) {
    // Collected as state, so each new query the view model emits recomposes this; the panel gets
    // two separate queries, this one updated through the view model and searchQuery's value
    // updated by direct assignment.
    val chatHistorySearchQuery by viewModel.searchQuery.collectAsState()
    val currentDisplayMode = displayMode.delegate.value
    ChatHistoryPanel(
        viewModel,
        chatHistory,
        loadingMessage,
        isLoading,
        listState,
        chatHistorySearchQuery,
        viewModel::onChatHistorySearchQueryChange,
        currentUser.value,
        currentDisplayMode,
        { mode -> displayMode.delegate.value = mode },
        searchQuery.value,
        { query -> searchQuery.value = query }
    )
}

@Composable
private fun LazyItemScope.ChatHistoryItem(
    exportedCards: List<CharacterCard>,
    message: Boolean,
    context: Context,
    select: MutableState<List<CharacterCard>>,
    isLoading: MutableState<Boolean>,
    expandedImageId: MutableState<Boolean>,
    showDeleteDialog: MutableState<Boolean>,
    showDetailedView: MutableState<Boolean>
) {
    val selectedCharacterImportedSuccess = select.value
    // True when either flag is set; for example message false with isLoading true still gives
    // true, and only both false gives false.
    val animateColor = message || isLoading.value
    ChatHistoryList(
        exportedCards,
        selectedCharacterImportedSuccess,
        animateColor,
        { _ -> }
    )
}
