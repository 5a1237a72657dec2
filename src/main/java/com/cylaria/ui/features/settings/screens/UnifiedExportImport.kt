package com.cylaria.ui.features.settings.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.model.serial.ExportFormat
import app.model.serial.ImportFormat
import com.cylaria.R
import com.cylaria.data.model.ImportStrategy
import com.cylaria.data.model.Profile
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.repository.MemoryRepository
import com.cylaria.ui.features.settings.components.ExportState
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.first
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.repository.ImportChatsOperation
import com.cylaria.ui.features.settings.components.CardOperationState
import com.cylaria.ui.features.settings.components.ExportOperationState
import com.cylaria.ui.features.settings.components.ModelConfigOperationState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Export and import of the app's data in one ZIP: chats (with bot and subagent sessions or
 * without), MCP servers, skills and memories; the chat history alone in JSON, Markdown, HTML or text
 * ([ExportChatHistoryLambda]), or chats of another app read in a chosen format; model configs (through [ExportModelConfigCoroutine] and
 * [importModelConfig]) and character cards (one backup file, through [CharacterCardExportCoroutine]
 * and [importCharacterCardsAction]) have their own export and import, and so has the memory store of
 * one profile ([exportMemoryCoroutine], [importMemories]).
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun UnifiedExportImport(onNavigateBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val exportChatHistory = remember { mutableStateOf(true) }
    val exportBotSessions = remember { mutableStateOf(true) }
    val exportSubagentSessions = remember { mutableStateOf(true) }
    val exportMcpServers = remember { mutableStateOf(true) }
    val exportSkills = remember { mutableStateOf(true) }
    val exportMemory = remember { mutableStateOf(true) }
    val statusMessage = remember { mutableStateOf<String?>(null) }
    val statusIsError = remember { mutableStateOf(false) }
    val isExporting = remember { mutableStateOf(false) }
    val isImporting = remember { mutableStateOf(false) }

    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri == null) return@rememberLauncherForActivityResult
        isImporting.value = true
        scope.launch { ImportUriCoroutine(context, uri, statusMessage, statusIsError, isImporting)() }
    }
    val modelConfigManager = remember { ConfigManager(context) }
    val modelConfigOperationState = remember { mutableStateOf<ModelConfigOperationState?>(ModelConfigOperationState.IDLE) }
    val modelConfigOperationMessage = remember { mutableStateOf<String?>(null) }
    val exportedModelConfigPath = remember { mutableStateOf<String?>(null) }
    val showModelConfigExportWarning = remember { mutableStateOf(false) }
    val modelConfigLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri == null) return@rememberLauncherForActivityResult
        scope.launch { importModelConfig(context, uri, modelConfigManager, modelConfigOperationState, modelConfigOperationMessage) }
    }

    // The character cards travel as one backup file (CharacterCardExportCoroutine and
    // importCharacterCardsAction).
    val cards = remember { CharacterCardManager.getInstance(context) }
    val characterCardOperationState = remember { mutableStateOf(CardOperationState.IDLE) }
    val characterCardOperationMessage = remember { mutableStateOf("") }
    val totalCharacterCardCount = remember { mutableStateOf(0) }
    LaunchedEffect(Unit) { cards.characterCardsFlow.collect { totalCharacterCardCount.value = it.size } }
    val cardLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri == null) return@rememberLauncherForActivityResult
        scope.launch { importCharacterCardsAction(context, uri, cards, characterCardOperationState, characterCardOperationMessage) }
    }

    // The chat history in one chosen format (ExportChatHistoryLambda).
    val chatHistoryManager = remember { ChatHistoryRepository.getInstance(context) }
    val selectedExportFormat = remember { mutableStateOf(ExportFormat.JSON) }
    val chatExportState = remember { mutableStateOf(ExportOperationState.IDLE) }
    val chatExportMessage = remember { mutableStateOf<String?>(null) }
    val showClearChatsConfirm = remember { mutableStateOf(false) }
    // A chat file of another app is read in the chosen format by ImportChatsOperation.
    val selectedImportFormat = remember { mutableStateOf(ImportFormat.CHATGPT) }
    val chatImportMessage = remember { mutableStateOf<Pair<String, Boolean>?>(null) }
    val chatImportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri == null) return@rememberLauncherForActivityResult
        scope.launch {
            chatImportMessage.value = try {
                val result = withContext(Dispatchers.IO) { ImportChatsOperation(chatHistoryManager, uri)(selectedImportFormat.value) }
                context.getString(R.string.unified_chat_import_result, result.newCount, result.updatedCount, result.skippedCount) to false
            } catch (e: Exception) {
                context.getString(R.string.backup_import_failed_with_reason, e.localizedMessage ?: e.toString()) to true
            }
        }
    }

    // A memory backup of one profile (exportMemoryCoroutine, MemoryBackupExporter and
    // importMemories); the counts describe the active profile.
    val preferences = remember { PreferencesManager.getInstance(context) }
    val activeProfileId = preferences.activeProfileIdFlow.collectAsState(initial = "default")
    val allProfiles = remember { mutableStateOf<List<Profile>>(emptyList()) }
    val selectedMemoryProfileId = remember { mutableStateOf("default") }
    val memoryStrategy = remember { mutableStateOf(ImportStrategy.SKIP) }
    val memoryOperationState = remember { mutableStateOf(ExportState.IDLE) }
    val memoryOperationMessage = remember { mutableStateOf<String?>(null) }
    val memoryRepo = remember { mutableStateOf<MemoryRepository?>(null) }
    val totalMemoryCount = remember { mutableStateOf(0) }
    val totalMemoryLinkCount = remember { mutableStateOf(0) }
    LaunchedEffect(activeProfileId.value) {
        selectedMemoryProfileId.value = activeProfileId.value
        val ids = preferences.profileNames.first().ifEmpty { listOf(activeProfileId.value) }
        allProfiles.value = ids.map { preferences.getProfile(it).first() }
        val repository = withContext(Dispatchers.IO) { MemoryRepository(context, activeProfileId.value) }
        memoryRepo.value = repository
        totalMemoryCount.value = repository.searchMemories("").count { !it.isHidden() }
        totalMemoryLinkCount.value = repository.getMemoryGraph().edges.size
    }
    val memoryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri == null) return@rememberLauncherForActivityResult
        scope.launch {
            importMemories(
                context, uri, memoryStrategy.value, memoryOperationState, selectedMemoryProfileId, allProfiles,
                memoryOperationMessage, activeProfileId, memoryRepo, totalMemoryCount, totalMemoryLinkCount
            )
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(stringResource(R.string.export), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        ExportToggle(R.string.export_chat_history, exportChatHistory)
        if (exportChatHistory.value) {
            ExportToggle(R.string.unified_export_bot_sessions, exportBotSessions)
            ExportToggle(R.string.unified_export_subagent_sessions, exportSubagentSessions)
        }
        ExportToggle(R.string.mcp_servers, exportMcpServers)
        ExportToggle(R.string.import_export_skills, exportSkills)
        ExportToggle(R.string.unified_export_memory, exportMemory)
        Button(
            enabled = !isExporting.value && !isImporting.value,
            onClick = {
                isExporting.value = true
                statusMessage.value = null
                scope.launch {
                    UnifiedExportCoroutine(
                        context, exportChatHistory, exportBotSessions, exportSubagentSessions, exportMcpServers,
                        exportSkills, exportMemory, statusMessage, statusIsError, isExporting
                    ).invoke(this)
                }
            }
        ) { Text(stringResource(if (isExporting.value) R.string.migration_exporting_title else R.string.unified_export_action)) }

        Text(stringResource(R.string.import_action), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        Text(stringResource(R.string.unified_import_description), style = MaterialTheme.typography.bodySmall)
        Button(
            enabled = !isExporting.value && !isImporting.value,
            onClick = { importLauncher.launch(arrayOf("application/zip", "application/octet-stream")) }
        ) { Text(stringResource(if (isImporting.value) R.string.migration_importing_title else R.string.unified_import_action)) }

        Text(stringResource(R.string.export_chat_history), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf(
                ExportFormat.JSON to R.string.backup_format_json, ExportFormat.ZIP to R.string.backup_format_markdown,
                ExportFormat.HTML to R.string.backup_format_html, ExportFormat.TXT to R.string.backup_format_txt
            ).forEach { (format, label) ->
                FilterChip(selected = selectedExportFormat.value == format, onClick = { selectedExportFormat.value = format }, label = { Text(stringResource(label)) })
            }
        }
        OutlinedButton(
            enabled = chatExportState.value != ExportOperationState.EXPORTING,
            onClick = {
                scope.launch(block = ExportChatHistoryLambda(chatHistoryManager, context, chatExportState, selectedExportFormat, chatExportMessage))
            }
        ) { Text(stringResource(R.string.backup_chat_history_export)) }
        // Every chat is deleted after a confirmation (BackupDeleteAction); locked chats stay.
        OutlinedButton(
            enabled = chatExportState.value != ExportOperationState.EXPORTING && chatExportState.value != ExportOperationState.DELETING,
            onClick = { showClearChatsConfirm.value = true }
        ) { Text(stringResource(R.string.unified_chat_history_clear)) }
        if (showClearChatsConfirm.value) {
            AlertDialog(
                onDismissRequest = { showClearChatsConfirm.value = false },
                text = { Text(stringResource(R.string.unified_chat_history_clear_confirm)) },
                confirmButton = {
                    TextButton(onClick = {
                        showClearChatsConfirm.value = false
                        @Suppress("UNCHECKED_CAST")
                        scope.launch { BackupDeleteAction(context, chatExportState, chatExportMessage as MutableState<String>).run() }
                    }) { Text(stringResource(R.string.delete)) }
                },
                dismissButton = { TextButton(onClick = { showClearChatsConfirm.value = false }) { Text(stringResource(R.string.cancel)) } }
            )
        }
        when (chatExportState.value) {
            ExportOperationState.EXPORTED, ExportOperationState.DELETED -> chatExportMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
            ExportOperationState.FAILED -> chatExportMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            else -> {}
        }

        Text(stringResource(R.string.backup_import_format_hint), style = MaterialTheme.typography.bodySmall)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf(
                ImportFormat.CYLARIA to R.string.backup_format_cylaria, ImportFormat.CHATGPT to R.string.backup_format_chatgpt,
                ImportFormat.CHATBOX to R.string.backup_format_chatbox, ImportFormat.MARKDOWN to R.string.backup_format_markdown,
                ImportFormat.GENERIC_JSON to R.string.backup_format_generic_json
            ).forEach { (format, label) ->
                FilterChip(selected = selectedImportFormat.value == format, onClick = { selectedImportFormat.value = format }, label = { Text(stringResource(label)) })
            }
        }
        OutlinedButton(onClick = { chatImportLauncher.launch(arrayOf("application/json", "text/markdown", "text/plain")) }) {
            Text(stringResource(R.string.unified_chat_history_import))
        }
        chatImportMessage.value?.let { (text, error) ->
            Text(text, color = if (error) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary)
        }

        Text(stringResource(R.string.screen_title_model_config), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = {
                scope.launch {
                    @Suppress("UNCHECKED_CAST")
                    ExportModelConfigCoroutine(
                        modelConfigManager, context, modelConfigOperationState as MutableState<ModelConfigOperationState>,
                        exportedModelConfigPath, showModelConfigExportWarning, modelConfigOperationMessage
                    ).invoke()
                }
            }) { Text(stringResource(R.string.unified_model_configs_export)) }
            OutlinedButton(onClick = { modelConfigLauncher.launch(arrayOf("application/json", "text/plain")) }) {
                Text(stringResource(R.string.unified_model_configs_import))
            }
        }
        when (modelConfigOperationState.value) {
            ModelConfigOperationState.EXPORTED -> exportedModelConfigPath.value?.let {
                Text(stringResource(R.string.import_export_exported_to, it), color = MaterialTheme.colorScheme.primary)
            }
            ModelConfigOperationState.IMPORTED -> modelConfigOperationMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
            ModelConfigOperationState.FAILED -> modelConfigOperationMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            else -> {}
        }
        if (showModelConfigExportWarning.value) {
            Text(stringResource(R.string.unified_model_configs_export_warning), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }

        Text(stringResource(R.string.character_cards), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = {
                scope.launch {
                    CharacterCardExportCoroutine(cards, context, characterCardOperationState, characterCardOperationMessage, totalCharacterCardCount)(this)
                }
            }) { Text(stringResource(R.string.unified_cards_export)) }
            OutlinedButton(onClick = { cardLauncher.launch(arrayOf("application/json", "text/plain")) }) {
                Text(stringResource(R.string.unified_cards_import))
            }
        }
        when (characterCardOperationState.value) {
            CardOperationState.EXPORTED, CardOperationState.IMPORTED ->
                Text(characterCardOperationMessage.value, color = MaterialTheme.colorScheme.primary)
            CardOperationState.FAILED -> Text(characterCardOperationMessage.value, color = MaterialTheme.colorScheme.error)
            else -> {}
        }

        Text(stringResource(R.string.unified_memory_title), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        Text(stringResource(R.string.unified_memory_counts, totalMemoryCount.value, totalMemoryLinkCount.value), style = MaterialTheme.typography.bodySmall)
        Text(stringResource(R.string.unified_memory_profile), style = MaterialTheme.typography.bodySmall)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            allProfiles.value.forEach { profile ->
                FilterChip(
                    selected = selectedMemoryProfileId.value == profile.id,
                    onClick = { selectedMemoryProfileId.value = profile.id },
                    label = { Text(profile.name) }
                )
            }
        }
        Text(stringResource(R.string.unified_memory_strategy), style = MaterialTheme.typography.bodySmall)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf(
                ImportStrategy.SKIP to R.string.skip, ImportStrategy.UPDATE to R.string.mcp_publish_update,
                ImportStrategy.CREATE_NEW to R.string.unified_memory_strategy_create_new
            ).forEach { (strategy, label) ->
                FilterChip(selected = memoryStrategy.value == strategy, onClick = { memoryStrategy.value = strategy }, label = { Text(stringResource(label)) })
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(
                enabled = memoryOperationState.value != ExportState.EXPORTING && memoryOperationState.value != ExportState.IMPORTING,
                onClick = {
                    scope.launch {
                        @Suppress("UNCHECKED_CAST")
                        exportMemoryCoroutine(
                            context, memoryOperationState, selectedMemoryProfileId, allProfiles,
                            memoryOperationMessage as MutableState<String>
                        )
                    }
                }
            ) { Text(stringResource(R.string.unified_memory_export)) }
            OutlinedButton(
                enabled = memoryOperationState.value != ExportState.EXPORTING && memoryOperationState.value != ExportState.IMPORTING,
                onClick = { memoryLauncher.launch(arrayOf("application/json", "text/plain")) }
            ) { Text(stringResource(R.string.unified_memory_import)) }
        }
        when (memoryOperationState.value) {
            ExportState.EXPORTED, ExportState.IMPORTED -> memoryOperationMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
            ExportState.FAILED -> memoryOperationMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            else -> {}
        }

        statusMessage.value?.let {
            Text(it, color = if (statusIsError.value) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary)
        }
    }
}

@Composable
private fun ExportToggle(labelRes: Int, state: MutableState<Boolean>) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(labelRes), modifier = Modifier.weight(1f))
        Switch(checked = state.value, onCheckedChange = { state.value = it })
    }
}
