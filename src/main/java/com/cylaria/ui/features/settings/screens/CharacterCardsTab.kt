package com.cylaria.ui.features.settings.screens

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.ui.features.settings.components.translateOpeningStatement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The prompts page's character cards tab: every card with the active one marked, a new card
 * created from the default description or imported from a Tavern card file (JSON or PNG), a card
 * made active, a card exported as a Tavern card (JSON shown, PNG saved to Downloads), and a card
 * deleted after a confirmation; a card is also duplicated (with its own appearance), edited in a
 * dialog, or given its own avatar from a picked image.
 */
@OptIn(ExperimentalLayoutApi::class)
@Suppress("UNCHECKED_CAST")
@Composable
fun CharacterCardsTab() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val manager = remember { CharacterCardManager.getInstance(context) }
    val allCharacterCards = remember { mutableStateOf<List<CharacterCard>>(emptyList()) }
    val activeCardId = remember { mutableStateOf("") }
    val stored by manager.activeCharacterCardIdFlow.collectAsState(initial = "")
    val refreshTrigger = remember { mutableStateOf(0) }
    val newCardName = remember { mutableStateOf("") }
    val showDeleteCharacterCardConfirm = remember { mutableStateOf(false) }
    val deletingCharacterCardId = remember { mutableStateOf("") }
    val deletingCharacterCardName = remember { mutableStateOf("") }
    val showChatManagementPrompt = remember { mutableStateOf(false) }
    val exportCharacterCardId = remember { mutableStateOf("") }
    val exportCharacterCardName = remember { mutableStateOf("") }
    val isExportGenerating = remember { mutableStateOf(false) }
    val exportErrorMessage = remember { mutableStateOf("") }
    val exportQrBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val exportTavernJson = remember { mutableStateOf("") }
    val exportTavernPngBytes = remember { mutableStateOf<ByteArray?>(null) }
    val exportSaveResult = remember { mutableStateOf<Boolean?>(null) }
    val exportSavedPath = remember { mutableStateOf<String?>(null) }
    val showExportSavedDialog = remember { mutableStateOf(false) }
    val showImportSuccessMessage = remember { mutableStateOf(false) }
    val importErrorMessage = remember { mutableStateOf("") }
    val showImportErrorMessage = remember { mutableStateOf(false) }
    val preferences = remember { PreferencesManager.getInstance(context) }
    val showDuplicateSuccessMessage = remember { mutableStateOf(false) }
    val editingCharacterCard = remember { mutableStateOf<CharacterCard?>(null) }
    val editName = remember { mutableStateOf("") }
    val editDescription = remember { mutableStateOf("") }
    val editCharacterSetting = remember { mutableStateOf("") }
    val editOpeningStatement = remember { mutableStateOf("") }
    val isTranslating = remember { mutableStateOf(false) }
    val avatarCard = remember { mutableStateOf<CharacterCard?>(null) }
    val avatarLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        // The saver toasts when done, so it runs on the main thread.
        if (uri != null) scope.launch(Dispatchers.Main) { SaveAvatarAction(avatarCard, context, uri, preferences, refreshTrigger)(this) }
    }
    // The picked card file is imported by the handler (preferences before context:
    // through ImportCharacterCardAction).
    val importHandler = remember {
        BackupUriPickedHandler(
            scope, manager, context,
            showImportSuccessMessage as MutableState<Any?>, refreshTrigger as MutableState<Any?>,
            importErrorMessage as MutableState<Any?>, showImportErrorMessage as MutableState<Any?>
        )
    }
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            showImportSuccessMessage.value = false
            showImportErrorMessage.value = false
        }
        importHandler(uri)
    }
    LaunchedEffect(stored) { activeCardId.value = stored }
    LaunchedEffect(refreshTrigger.value) {
        manager.initializeIfNeeded()
        CharacterCardsInitializer(scope, manager, allCharacterCards)
    }

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        allCharacterCards.value.forEach { card ->
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Text(card.name, fontWeight = FontWeight.SemiBold)
                    if (card.id == activeCardId.value) {
                        Text(stringResource(R.string.settings_active), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall)
                    }
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        if (card.id != activeCardId.value) {
                            TextButton(onClick = {
                                // The card's own look (theme, avatar, title) becomes the current one.
                                scope.launch { setActiveCard(manager, card, activeCardId); preferences.applyCharacterCard(card.id) }
                            }) {
                                Text(stringResource(R.string.character_card_use, card.name))
                            }
                        }
                        TextButton(onClick = {
                            exportCharacterCardId.value = card.id
                            exportCharacterCardName.value = card.name
                            exportSaveResult.value = null
                            scope.launch {
                                exportCharacterCard(manager, exportCharacterCardId, isExportGenerating, exportErrorMessage, exportQrBitmap, exportTavernJson, exportTavernPngBytes, context)
                            }
                        }) { Text(stringResource(R.string.character_card_export, card.name)) }
                        TextButton(onClick = {
                            showDuplicateSuccessMessage.value = false
                            scope.launch { CharacterCardDuplicator(card, context, manager, preferences, showDuplicateSuccessMessage, refreshTrigger).duplicate() }
                        }) { Text(stringResource(R.string.character_card_duplicate, card.name)) }
                    }
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        TextButton(onClick = {
                            editingCharacterCard.value = card
                            editName.value = card.name
                            editDescription.value = card.description
                            editCharacterSetting.value = card.characterSetting
                            editOpeningStatement.value = card.openingStatement
                        }) { Text(stringResource(R.string.character_card_edit, card.name)) }
                        TextButton(onClick = {
                            avatarCard.value = card
                            avatarLauncher.launch("image/*")
                        }) { Text(stringResource(R.string.character_card_avatar, card.name)) }
                        if (!card.isDefault) {
                            TextButton(onClick = {
                                deletingCharacterCardId.value = card.id
                                deletingCharacterCardName.value = card.name
                                showDeleteCharacterCardConfirm.value = true
                            }) { Text(stringResource(R.string.character_card_delete, card.name)) }
                        }
                    }
                }
            }
        }
        OutlinedTextField(
            value = newCardName.value,
            onValueChange = { newCardName.value = it },
            label = { Text(stringResource(R.string.character_card_new_name)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        OutlinedButton(
            enabled = newCardName.value.isNotBlank(),
            onClick = {
                val name = newCardName.value.trim()
                scope.launch {
                    DefaultCharacterCardSaver(name, context, manager)
                    newCardName.value = ""
                    refreshTrigger.value += 1
                }
            }
        ) { Text(stringResource(R.string.character_card_create)) }
        OutlinedButton(onClick = { importLauncher.launch(arrayOf("application/json", "image/png")) }) {
            Text(stringResource(R.string.character_card_import))
        }
        if (showDuplicateSuccessMessage.value) Text(stringResource(R.string.character_card_duplicated), color = MaterialTheme.colorScheme.primary)
        if (showImportSuccessMessage.value) Text(stringResource(R.string.character_card_imported), color = MaterialTheme.colorScheme.primary)
        if (showImportErrorMessage.value) Text(importErrorMessage.value, color = MaterialTheme.colorScheme.error)
        if (showChatManagementPrompt.value) {
            Text(stringResource(R.string.character_card_chat_management_prompt), style = MaterialTheme.typography.bodySmall)
        }
    }

    if (exportCharacterCardId.value.isNotEmpty() && !isExportGenerating.value) {
        AlertDialog(
            onDismissRequest = { exportCharacterCardId.value = "" },
            title = { Text(stringResource(R.string.character_card_export_title, exportCharacterCardName.value)) },
            text = {
                Column(modifier = Modifier.heightIn(max = 320.dp).verticalScroll(rememberScrollState())) {
                    if (exportErrorMessage.value.isNotEmpty()) Text(exportErrorMessage.value, color = MaterialTheme.colorScheme.error)
                    Text(exportTavernJson.value, style = MaterialTheme.typography.bodySmall)
                    exportSaveResult.value?.let {
                        Text(stringResource(if (it) R.string.character_card_export_saved else R.string.character_card_export_save_failed), color = MaterialTheme.colorScheme.primary)
                    }
                }
            },
            confirmButton = {
                Row {
                    // The Tavern JSON as a file in Downloads (ExportCharacterCardEffect).
                    TextButton(onClick = {
                        scope.launch { ExportCharacterCardEffect(manager, context, isExportGenerating, exportErrorMessage, exportCharacterCardId, exportSavedPath, showExportSavedDialog)(this) }
                    }) { Text(stringResource(R.string.character_card_export_save_json)) }
                    val png = exportTavernPngBytes.value
                    if (png != null) Button(onClick = {
                        val fileName = exportCharacterCardName.value + ".png"
                        scope.launch { exportSaveResult.value = MediaStoreImageWriter(context, fileName, "image/png", png) }
                    }) { Text(stringResource(R.string.save_image)) }
                }
            },
            dismissButton = { TextButton(onClick = { exportCharacterCardId.value = "" }) { Text(stringResource(R.string.close)) } }
        )
    }

    if (showExportSavedDialog.value) {
        AlertDialog(
            onDismissRequest = { showExportSavedDialog.value = false },
            text = { Text(stringResource(R.string.migration_exported_desc, exportSavedPath.value.orEmpty())) },
            confirmButton = { TextButton(onClick = { showExportSavedDialog.value = false }) { Text(stringResource(R.string.ok)) } }
        )
    }

    editingCharacterCard.value?.let { card ->
        AlertDialog(
            onDismissRequest = { editingCharacterCard.value = null },
            title = { Text(stringResource(R.string.character_card_edit, card.name)) },
            text = {
                Column(modifier = Modifier.heightIn(max = 360.dp).verticalScroll(rememberScrollState())) {
                    listOf(
                        R.string.name to editName,
                        R.string.description to editDescription,
                        R.string.character_setting to editCharacterSetting,
                        R.string.opening_statement to editOpeningStatement,
                    ).forEach { (label, state) ->
                        OutlinedTextField(value = state.value, onValueChange = { state.value = it }, label = { Text(stringResource(label)) }, modifier = Modifier.fillMaxWidth())
                    }
                    // The opening statement is translated into the app language by the translation model.
                    TextButton(
                        enabled = !isTranslating.value && editOpeningStatement.value.isNotBlank(),
                        onClick = { scope.launch(Dispatchers.IO) { translateOpeningStatement(context, isTranslating, editOpeningStatement) } }
                    ) { Text(stringResource(if (isTranslating.value) R.string.character_card_translating else R.string.character_card_translate_opening)) }
                }
            },
            confirmButton = {
                Button(enabled = editName.value.isNotBlank(), onClick = {
                    val updated = card.copy(
                        name = editName.value.trim(),
                        description = editDescription.value,
                        characterSetting = editCharacterSetting.value,
                        openingStatement = editOpeningStatement.value,
                    )
                    scope.launch {
                        UpdateCharacterCardCoroutine(manager, updated)()
                        // Chats bound to the card keep its id; a new name is worth a word on the chat history page.
                        if (updated.name != card.name) showChatManagementPrompt.value = true
                        editingCharacterCard.value = null
                        refreshTrigger.value += 1
                    }
                }) { Text(stringResource(R.string.save)) }
            },
            dismissButton = { TextButton(onClick = { editingCharacterCard.value = null }) { Text(stringResource(android.R.string.cancel)) } }
        )
    }

    if (showDeleteCharacterCardConfirm.value) {
        AlertDialog(
            onDismissRequest = { showDeleteCharacterCardConfirm.value = false },
            title = { Text(stringResource(R.string.character_card_delete_confirm, deletingCharacterCardName.value)) },
            confirmButton = {
                Button(onClick = {
                    scope.launch {
                        DeleteCharacterCardEffect(manager, deletingCharacterCardId, showDeleteCharacterCardConfirm, deletingCharacterCardName, refreshTrigger, showChatManagementPrompt)
                    }
                }) { Text(stringResource(R.string.delete)) }
            },
            dismissButton = { TextButton(onClick = { showDeleteCharacterCardConfirm.value = false }) { Text(stringResource(android.R.string.cancel)) } }
        )
    }
}

/**
 * The prompts page's form of the tab, with the caller's lists and actions: it shows the built tab,
 * which keeps its own cards, states and actions.
 */
@Composable
fun CharacterCardsTab(
    cards: List<*>, activeCardId: String, emojis: List<*>,
    onAdd: () -> Unit, onEdit: () -> Unit, onDelete: () -> Unit, onImportCard: (android.net.Uri?) -> Unit,
    onDismiss: () -> Unit, onStoreAction: () -> Unit, onNavigate: () -> Unit, onLaunchImport: () -> Unit,
    onLaunchImage: () -> Unit, onExport: () -> Unit, onStateChange: () -> Unit
) = CharacterCardsTab()
