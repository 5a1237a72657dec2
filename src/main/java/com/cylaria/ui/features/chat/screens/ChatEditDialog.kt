package com.cylaria.ui.features.chat.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.cylaria.R
import com.cylaria.data.model.ChatHistory

/** Edits a chat of the chat list: its title and its group (left blank, the group stays). */
@Composable
internal fun ChatEditDialog(chat: ChatHistory, onSave: (title: String, group: String) -> Unit, onDismiss: () -> Unit) {
    var title by remember(chat.id) { mutableStateOf(chat.title) }
    var group by remember(chat.id) { mutableStateOf(chat.group.orEmpty()) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.edit)) },
        text = {
            Column {
                OutlinedTextField(title, { title = it }, label = { Text(stringResource(R.string.memory_title)) }, singleLine = true)
                OutlinedTextField(group, { group = it }, label = { Text(stringResource(R.string.chat_history_group)) }, singleLine = true)
            }
        },
        confirmButton = { TextButton(onClick = { onSave(title.trim(), group.trim()) }, enabled = title.isNotBlank()) { Text(stringResource(R.string.save)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}
