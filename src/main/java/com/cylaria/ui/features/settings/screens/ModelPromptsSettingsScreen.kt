package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.model.Tag
import com.cylaria.data.preferences.PromptTagManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Model prompts: the prompt tags (name, description, prompt text) that can be added to a chat's
 * system prompt, each editable and deletable, plus new ones. A navigation callback that is null
 * (its page is not in the app) leaves its button out.
 */
@Composable
fun ModelPromptsSettingsScreen(
    onBack: () -> Unit,
    onNavigateToPlaceholder: (() -> Unit)?,
    onNavigateToModelSettings: (() -> Unit)?,
    onNavigateToAgentLoop: (() -> Unit)?,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val promptTagManager = remember { PromptTagManager.getInstance(context) }
    val tags by promptTagManager.allTagsFlow.collectAsState(initial = emptyList())
    val showAddTagDialog = remember { mutableStateOf(false) }
    val showEditTagDialog = remember { mutableStateOf(false) }
    val editingTag = remember { mutableStateOf<Tag?>(null) }
    val showTagSavedHighlight = remember { mutableStateOf(false) }
    val showSaveSuccessMessage = remember { mutableStateOf(false) }
    val showDeleteTagConfirm = remember { mutableStateOf(false) }
    val deletingTagId = remember { mutableStateOf("") }
    val deletingTagName = remember { mutableStateOf("") }
    // The page opens on its character cards tab.
    val selectedTab = remember { mutableStateOf(0) }

    if (showTagSavedHighlight.value || showSaveSuccessMessage.value) {
        LaunchedEffect(Unit) {
            delay(1500)
            showTagSavedHighlight.value = false
            showSaveSuccessMessage.value = false
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        TabRow(selectedTabIndex = selectedTab.value) {
            Tab(selected = selectedTab.value == 0, onClick = { selectedTab.value = 0 }, text = { Text(stringResource(R.string.character_cards)) })
            Tab(selected = selectedTab.value == 1, onClick = { selectedTab.value = 1 }, text = { Text(stringResource(R.string.tags)) })
        }
        if (selectedTab.value == 0) {
            CharacterCardsTab()
        } else {
        Text(stringResource(R.string.model_prompts_tags), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        tags.sortedBy { it.createdAt }.forEach { tag ->
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Text(tag.name, fontWeight = FontWeight.Medium)
                    if (tag.description.isNotBlank()) Text(tag.description, style = MaterialTheme.typography.bodySmall)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        TextButton(onClick = {
                            editingTag.value = tag
                            showEditTagDialog.value = true
                        }) { Text(stringResource(R.string.character_card_edit, tag.name)) }
                        TextButton(onClick = {
                            deletingTagId.value = tag.id
                            deletingTagName.value = tag.name
                            showDeleteTagConfirm.value = true
                        }) { Text(stringResource(R.string.character_card_delete, tag.name)) }
                    }
                }
            }
        }
        if (showTagSavedHighlight.value || showSaveSuccessMessage.value) {
            Text(stringResource(R.string.model_prompts_tag_saved), color = MaterialTheme.colorScheme.primary)
        }
        Button(onClick = {
            editingTag.value = Tag()
            showAddTagDialog.value = true
        }) { Text(stringResource(R.string.model_prompts_add_tag)) }
        }
        onNavigateToModelSettings?.let { OutlinedButton(onClick = it) { Text(stringResource(R.string.model_prompts_model_settings)) } }
        onNavigateToAgentLoop?.let { OutlinedButton(onClick = it) { Text(stringResource(R.string.model_prompts_agent_loop)) } }
        onNavigateToPlaceholder?.let { OutlinedButton(onClick = it) { Text(stringResource(R.string.model_prompts_more)) } }
    }

    val editing = editingTag.value
    if (editing != null && (showAddTagDialog.value || showEditTagDialog.value)) {
        val name = remember(editing) { mutableStateOf(editing.name) }
        val description = remember(editing) { mutableStateOf(editing.description) }
        val prompt = remember(editing) { mutableStateOf(editing.prompt) }
        AlertDialog(
            onDismissRequest = {
                showAddTagDialog.value = false
                showEditTagDialog.value = false
                editingTag.value = null
            },
            title = { Text(stringResource(if (editing.id.isEmpty()) R.string.model_prompts_add_tag else R.string.edit_tag)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(value = name.value, onValueChange = { name.value = it }, label = { Text(stringResource(R.string.name)) }, singleLine = true)
                    OutlinedTextField(value = description.value, onValueChange = { description.value = it }, label = { Text(stringResource(R.string.description)) })
                    OutlinedTextField(value = prompt.value, onValueChange = { prompt.value = it }, label = { Text(stringResource(R.string.model_prompts_tag_prompt)) })
                }
            },
            confirmButton = {
                TextButton(enabled = name.value.isNotBlank(), onClick = {
                    val tag = editing.copy(name = name.value.trim(), description = description.value.trim(), prompt = prompt.value)
                    scope.launch {
                        SaveTagEffect(tag, promptTagManager, showAddTagDialog, editingTag, showTagSavedHighlight, showSaveSuccessMessage, showEditTagDialog)
                        editingTag.value = null
                    }
                }) { Text(stringResource(R.string.save)) }
            },
            dismissButton = {
                TextButton(onClick = {
                    showAddTagDialog.value = false
                    showEditTagDialog.value = false
                    editingTag.value = null
                }) { Text(stringResource(android.R.string.cancel)) }
            }
        )
    }

    if (showDeleteTagConfirm.value) {
        AlertDialog(
            onDismissRequest = { showDeleteTagConfirm.value = false },
            title = { Text(stringResource(R.string.model_prompts_delete_confirm, deletingTagName.value)) },
            confirmButton = {
                TextButton(onClick = {
                    scope.launch { DeleteTagLambda(promptTagManager, deletingTagId, showDeleteTagConfirm, deletingTagName) }
                }) { Text(stringResource(R.string.delete)) }
            },
            dismissButton = { TextButton(onClick = { showDeleteTagConfirm.value = false }) { Text(stringResource(android.R.string.cancel)) } }
        )
    }
}
