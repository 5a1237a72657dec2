package com.cylaria.ui.features.chat.components

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.cylaria.ui.features.chat.viewmodel.HistoryDisplayMode
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

/**
 * Displays a reorderable list of chat messages.
 *
 * Each message of [items] is emitted as one [LazyColumn] item wrapped in a [ReorderableItem].
 *
 * @param items The list of messages to display.
 * @param endOfListScrollState The [LazyListState] managing the scroll position of the list.
 * @param onItemAction Invoked with a pair of the user action and the associated message.
 * @param reorderableLazyListState The state that manages drag-and-drop reordering.
 * @param context The Android context used for accessing resources.
 * @param chatMode The current [HistoryDisplayMode].
 * @param unpackingSessionId Identifier of the current unpacking session.
 * @param editingMessageId Identifier of the message currently being edited.
 * @param editedMessageId Identifier of the most recently edited message.
 * @param editedMessageRevision Counter increased when user input on a message ends.
 * @param justSentMessageIds IDs of messages that were just sent.
 * @param unpackingMessageIds IDs of messages whose package is being generated.
 */
@SuppressLint("MutableCollectionMutableState")
@Composable
fun ReorderableMessageList(
    items: List<Message?>,
    endOfListScrollState: LazyListState,
    onItemAction: (Pair<String?, Message?>) -> Unit,
    reorderableLazyListState: ReorderableLazyListState,
    context: Context,
    chatMode: HistoryDisplayMode,
    packageViewModelData: PackageViewModelData,
    navHostController: NavHostController,
    unpackingSessionId: MutableState<String?>,
    editingMessageId: MutableState<String?>,
    editedMessageId: MutableState<String?>,
    isDraggingState: Boolean,
    effectiveIsAtEnd: Boolean,
    hasNewMessagesWhileScrolledUp: MutableState<Boolean>,
    editedMessageRevision: MutableState<Int>,
    justSentMessageIds: MutableSet<String?>,
    liveActivityViewModelData: LiveActivityViewModelData,
    onSuggestFixClick: (Pair<String?, Message?>) -> Unit,
    selectedItemsData: List<Pair<String?, Message?>>,
    unpackingMessageIds: Set<String>,
) {
    // The top padding of 160dp and bottom padding of 80dp or 100dp keep the first and last
    // messages clear of whatever overlays the list. The bottom is 80dp whenever any item is
    // selected.
    LazyColumn(
        state = endOfListScrollState,
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        contentPadding = PaddingValues(
            top = 160.dp,
            bottom = if (selectedItemsData.isNotEmpty()) 80.dp else 100.dp
        ),
    ) {
        // Keys must be unique across the list, and a repeated key throws. ReorderableItem must get
        // this same key so drag targets match their rows. A message without an id falls back to
        // its hashCode, and a null message gets a key built from its index.
        itemsIndexed(
            items = items,
            // Use message ID as key to prevent reordering issues during edit
            key = { index, message -> message?.id ?: message?.hashCode() ?: "null-$index" },
        ) { index, message ->
            ReorderableItem(
                state = reorderableLazyListState,
                key = message?.id ?: message?.hashCode() ?: "null-$index",
            ) { isDragging: Boolean ->
                // Show loading indicator for messages being generated
                val isBeingGenerated = message?.id in unpackingMessageIds

                // The loading row is emitted in addition to ChatMessage, not in place of it. A
                // generating message therefore shows both.
                if (isBeingGenerated) {
                    // This can be null, and LoadingItem then gets no export result.
                    val rowExportInfo = message?.packageExportInfo

                    LoadingItem(
                        message = message?.text ?: "Generating package...",
                        resources = message?.resources ?: emptyList(),
                        isLoading = true,
                        showResources = true,
                        modifier = Modifier.fillMaxWidth(),
                        exportResult = rowExportInfo
                    )
                }

                // This is emitted for every entry, including null messages, which show the
                // generating text and an empty id. The delete callback does nothing when the
                // deleted message has no id.
                ChatMessage(
                    context = context,
                    isScrolledToEnd = effectiveIsAtEnd,
                    showScrollButton = hasNewMessagesWhileScrolledUp,
                    onDeleteMessage = { messageId ->

                        messageId.id?.let { messageId_ ->
                            liveActivityViewModelData.setPlanning(false)

                            // Stop any active streaming processes
                            justSentMessageIds.remove(messageId_)
                            justSentMessageIds.remove(editedMessageId.value)

                            // Stop package unpacking if in progress
                            if (messageId_ == unpackingSessionId.value) {
                                // Package and live-activity state are cleared only when the
                                // deleted message's id equals the unpacking session id.
                                packageViewModelData.clearAll()
                                liveActivityViewModelData.clean()
                            }

                            // This runs for every deleted message that has an id, whether or not
                            // it was the unpacking one.
                            liveActivityViewModelData.setLoading(false)
                        }
                    },
                    reorderableCollectionItemScope = this,
                    onEndEditMessageId = { messageId, newText ->
                        editingMessageId.value = null
                        // Set editedMessageId BEFORE removing messages to prevent auto-scroll
                        editedMessageId.value = messageId
                    },
                    onStartEditMessageId = { messageId ->
                        editingMessageId.value = messageId
                    },
                    onEndUserInput = {
                        editedMessageRevision.value++
                    },
                    editingMessageId = editingMessageId.value,
                    viewModelData = packageViewModelData,
                    liveActivityViewModelData = liveActivityViewModelData,
                    navHostController = navHostController,
                    isLoadingPackage = false,
                    unpackingMessageIds = unpackingMessageIds,
                    isDragging = isDraggingState,
                    chatMode = chatMode,
                    info = message?.packageExportInfo,
                    isLastMessageSent = justSentMessageIds.contains(message?.id),
                    packageId = message?.packageId,
                    idFromMessageList = message?.id ?: "",
                    message = message?.text ?: "Generating package",
                    isUser = message?.role == Role.USER,
                    modifier = Modifier.fillMaxWidth(),
                    resources = message?.resources,
                    onAction = { action ->

                        onItemAction(Pair(action, message))
                    },
                    isSelected = selectedItemsData.any { it.second == message },
                    onAiSuggestion = { _, _ ->
                    },
                    onAIClick = { prompt ->
                        onSuggestFixClick(Pair("accept", message))
                    }
                )
            }
        }
    }
}
