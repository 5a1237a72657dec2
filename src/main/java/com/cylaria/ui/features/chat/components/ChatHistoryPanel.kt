package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.repository.ChatHistoryRepository

/**
 * The chat list: a search field (title, summary, then message text) and the chats, grouped by
 * their group name; a tap opens a chat, and an unlocked chat can be deleted, edited (title and
 * group) or moved up; a group can be deleted.
 */
@Composable
fun ChatHistoryPanel(
    chats: List<ChatHistory>,
    currentChatId: String?,
    onSelect: (String) -> Unit,
    onDelete: (String) -> Unit,
    modifier: Modifier = Modifier,
    onEdit: ((ChatHistory) -> Unit)? = null,
    onMoveUp: ((String) -> Unit)? = null,
    onDeleteGroup: ((String) -> Unit)? = null,
    autoSwitchCharacterCard: Boolean = false,
    onAutoSwitchCharacterCardChange: ((Boolean) -> Unit)? = null,
) {
    var query by remember { mutableStateOf("") }
    val context = LocalContext.current
    val matchedChatIdsByContent = remember { mutableStateOf(emptySet<String>()) }
    val isSearching = remember { mutableStateOf(false) }
    // Without a title or summary hit, the messages are searched (debounced by searchChats).
    LaunchedEffect(query, chats) {
        searchChats(query, chats, ChatHistoryRepository.getInstance(context), matchedChatIdsByContent, isSearching)
    }
    val shown = chats.filter {
        val q = query.trim()
        q.isBlank() || it.title.contains(q, ignoreCase = true) || it.summary?.contains(q, ignoreCase = true) == true ||
            it.id in matchedChatIdsByContent.value
    }
        .sortedWith(compareBy<ChatHistory> { it.group ?: "" }.thenBy { it.displayOrder })
    // A group is deleted only once the user confirms it.
    val groupToDelete = remember { mutableStateOf("") }
    if (groupToDelete.value.isNotEmpty() && onDeleteGroup != null) {
        AlertDialog(
            onDismissRequest = { groupToDelete.value = "" },
            text = { ConfirmDeleteCategoryText(groupToDelete) },
            confirmButton = {
                TextButton(onClick = { onDeleteGroup(groupToDelete.value); groupToDelete.value = "" }) {
                    Text(stringResource(R.string.delete_group))
                }
            },
            dismissButton = { TextButton(onClick = { groupToDelete.value = "" }) { Text(stringResource(R.string.cancel)) } },
        )
    }
    LazyColumn(modifier = modifier.background(MaterialTheme.colorScheme.surfaceVariant)) {
        item {
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                placeholder = { Text(stringResource(R.string.chat_history_search)) },
                trailingIcon = { SearchClearButton(query, isSearching) { query = it } },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(8.dp),
            )
        }
        // Opening a chat bound to a character card makes that card the active one.
        if (onAutoSwitchCharacterCardChange != null) {
            item {
                Row(modifier = Modifier.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.history_auto_switch_character), modifier = Modifier.weight(1f))
                    Switch(checked = autoSwitchCharacterCard, onCheckedChange = onAutoSwitchCharacterCardChange)
                }
            }
        }
        var lastGroup: String? = null
        shown.forEach { chat ->
            if (chat.group != null && chat.group != lastGroup) {
                val group = chat.group
                item(key = "group:$group") {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(group, style = MaterialTheme.typography.labelMedium, modifier = Modifier.weight(1f).padding(horizontal = 12.dp, vertical = 4.dp))
                        if (onDeleteGroup != null) {
                            TextButton(onClick = { groupToDelete.value = group }) { Text(stringResource(R.string.delete_group)) }
                        }
                    }
                }
            }
            lastGroup = chat.group
            item(key = chat.id) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(if (chat.id == currentChatId) MaterialTheme.colorScheme.primaryContainer else Color.Transparent)
                        .clickable { onSelect(chat.id) }
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(chat.title, modifier = Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
                    if (!chat.locked) {
                        if (onMoveUp != null) TextButton(onClick = { onMoveUp(chat.id) }) { Text(stringResource(R.string.chat_history_move_up)) }
                        if (onEdit != null) TextButton(onClick = { onEdit(chat) }) { Text(stringResource(R.string.edit)) }
                        TextButton(onClick = { onDelete(chat.id) }) { Text(stringResource(R.string.delete)) }
                    }
                }
            }
        }
    }
}

/**
 * The chat list as the history side panel shows it for [viewModel]: its chats, the current chat,
 * selecting and deleting; [query] and [onQueryChange] are the list's search text. The other
 * arguments are the panel's surroundings (loading text, list state, current user, display mode
 * and the local search text), which this list leaves to its caller.
 */
@Composable
fun ChatHistoryPanel(
    viewModel: com.cylaria.ui.features.chat.viewmodel.ChatViewModel,
    chatHistory: List<Triple<String, String, Boolean>>,
    loadingMessage: String,
    isLoading: Boolean,
    listState: androidx.compose.foundation.lazy.LazyListState,
    query: String,
    onQueryChange: (String) -> Unit,
    currentUser: com.cylaria.data.model.CharacterCard?,
    displayMode: Any?,
    onDisplayModeChange: (Any?) -> Unit,
    searchQuery: Any?,
    onSearchQueryChange: (Any?) -> Unit,
) {
    val chats by viewModel.chatHistories.collectAsState()
    val currentChatId by viewModel.currentChatId.collectAsState()
    ChatHistoryPanel(
        chats = chats.filter { query.isBlank() || it.title.contains(query, ignoreCase = true) },
        currentChatId = currentChatId,
        onSelect = viewModel::selectChat,
        onDelete = viewModel::deleteChat,
    )
}
