package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.ui.graphics.Color
import callbacks.NullaryFunction
import androidx.compose.ui.draw.alpha
import callbacks.UnaryFunction
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedButton
import com.cylaria.data.model.ChatHistory
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.support.BackupDirectories
import com.cylaria.R
import com.cylaria.data.backup.BackupRestoreHelper
import com.cylaria.data.backup.FileAgeComparator
import com.cylaria.data.backup.RoomDbBackupPreferences
import com.cylaria.ui.features.settings.components.BackupStatsCard
import androidx.datastore.preferences.core.edit
import com.cylaria.api.speech.RecognizerFactory
import com.cylaria.api.speech.ServiceType
import com.cylaria.api.voice.TtsServiceType
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.preferences.ServiceConfigWriter
import com.cylaria.data.preferences.SpeechPreferences
import com.cylaria.data.preferences.SttHttpConfig
import com.cylaria.data.preferences.VoiceSettingsSaveEdit
import com.cylaria.data.model.ModelOption
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.CharacterCardChatStats
import com.cylaria.api.chat.brain.BrainHelpers
import kotlinx.coroutines.flow.first
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The settings screens' composables. */
object SettingsScreens {

    /**
     * The settings hub: one entry per settings page, in sections. Each entry only calls its
     * callback; the route decides where it leads. An entry whose callback is null (its page is
     * not in the app) is left out.
     */
    @Composable
    fun SettingsContent(
        onAbout: (() -> Unit)? = null,
        onInfo: (() -> Unit)? = null,
        onAssistantTheme: (() -> Unit)? = null,
        onModels: (() -> Unit)? = null,
        onPersonaCardGeneration: (() -> Unit)? = null,
        onPersonaEditor: (() -> Unit)? = null,
        onChatHistory: (() -> Unit)? = null,
        onChatBackup: (() -> Unit)? = null,
        onChatSettings: (() -> Unit)? = null,
        onDataSync: (() -> Unit)? = null,
        onUserSettings: (() -> Unit)? = null,
        onMemories: (() -> Unit)? = null,
        onMcpServers: (() -> Unit)? = null,
        onDisplaySettings: (() -> Unit)? = null,
        onTts: (() -> Unit)? = null,
        onModes: (() -> Unit)? = null,
        onAutomations: (() -> Unit)? = null,
        onExtensions: (() -> Unit)? = null,
        onDeveloper: (() -> Unit)? = null,
        onSearch: (() -> Unit)? = null,
        onGenerationTooltips: (() -> Unit)? = null,
        onActiveModes: (() -> Unit)? = null,
        onTokenUsageDashboard: (() -> Unit)? = null,
        onLocalModels: (() -> Unit)? = null,
        onMnnModels: (() -> Unit)? = null,
        onModelPrompts: (() -> Unit)? = null,
        onWebhooks: (() -> Unit)? = null,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            SectionHeader(R.string.settings_section_models)
            SettingsItem(R.string.screen_title_model_config, onModels)
            SettingsItem(R.string.settings_item_local_models, onLocalModels)
            SettingsItem(R.string.screen_title_mnn_model_download, onMnnModels)
            SettingsItem(R.string.screen_title_context_summary_settings, onChatSettings)
            SettingsItem(R.string.screen_title_functional_config, onActiveModes)
            SettingsItem(R.string.screen_title_custom_headers_settings, onDeveloper)
            SettingsItem(R.string.screen_title_speech_services_settings, onTts)
            SettingsItem(R.string.screen_title_media_generators, onGenerationTooltips)

            SectionHeader(R.string.settings_section_personalization)
            SettingsItem(R.string.assistant_theme_title, onAssistantTheme)
            SettingsItem(R.string.settings_item_display, onDisplaySettings)
            SettingsItem(R.string.screen_title_language_settings, onUserSettings)
            SettingsItem(R.string.agent_personality_title, onPersonaEditor)
            SettingsItem(R.string.settings_item_model_prompts, onModelPrompts)
            SettingsItem(R.string.screen_title_persona_card_generation, onPersonaCardGeneration)
            SettingsItem(R.string.screen_title_waifu_mode_settings, onModes)

            SectionHeader(R.string.settings_section_tools)
            SettingsItem(R.string.screen_title_tool_permissions, onSearch)
            SettingsItem(R.string.mcp_servers, onMcpServers)
            SettingsItem(R.string.settings_item_extensions, onExtensions)
            SettingsItem(R.string.settings_item_automations, onAutomations)
            SettingsItem(R.string.settings_item_webhooks, onWebhooks)
            SettingsItem(R.string.memory, onMemories)

            SectionHeader(R.string.settings_section_data)
            SettingsItem(R.string.export_chat_history, onChatHistory)
            SettingsItem(R.string.screen_title_chat_backup_settings, onChatBackup)
            SettingsItem(R.string.import_export_title, onDataSync)

            SectionHeader(R.string.nav_about)
            SettingsItem(R.string.settings_token_usage_stats, onInfo)
            SettingsItem(R.string.dashboard_title, onTokenUsageDashboard)
            SettingsItem(R.string.settings_item_about, onAbout)
            DeleteAllDataEntry()
        }
    }

    /**
     * "Delete all data": a confirmation dialog, then DeleteAllDataAction clears chats, memory,
     * preferences, tokens and files; its progress and result show below the entry.
     */
    @Composable
    private fun DeleteAllDataEntry() {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val showDeleteDialog = remember { mutableStateOf(false) }
        val deletionResult = remember { mutableStateOf<String?>(null) }
        SettingsItem(R.string.data_deletion_title) { showDeleteDialog.value = true }
        deletionResult.value?.let { message ->
            val success = message.contains(context.getString(R.string.data_deletion_success), false)
            Text(
                message,
                color = if (success) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }
        if (showDeleteDialog.value) {
            AlertDialog(
                onDismissRequest = { showDeleteDialog.value = false },
                title = { Text(stringResource(R.string.data_deletion_title)) },
                text = { Text(stringResource(R.string.data_deletion_message)) },
                confirmButton = {
                    TextButton(onClick = {
                        showDeleteDialog.value = false
                        scope.launch { DeleteAllDataAction(context, deletionResult)(this) }
                    }) { Text(stringResource(R.string.data_deletion_confirm_action), color = MaterialTheme.colorScheme.error) }
                },
                dismissButton = { TextButton(onClick = { showDeleteDialog.value = false }) { Text(stringResource(android.R.string.cancel)) } }
            )
        }
    }

    /**
     * Chat history: how many chats and messages are stored, and a batch assignment of the chats
     * chosen in the list to a group and/or a character card (or removing their card binding).
     */
    @Composable
    fun ChatHistoryContent() {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val repository = remember { ChatHistoryRepository.getInstance(context) }
        val cardManager = remember { CharacterCardManager.getInstance(context) }
        val totalChats = remember { mutableStateOf(0) }
        val totalMessages = remember { mutableStateOf(0) }
        val chats by repository.chats.collectAsState()
        val cards by cardManager.characterCardsFlow.collectAsState(initial = emptyList())
        val selectedChatIds = remember { mutableStateOf(setOf<String>()) }
        val group = remember { mutableStateOf("") }
        val selectedCard = remember { mutableStateOf<String?>(null) }
        val removeCard = remember { mutableStateOf(false) }
        LaunchedEffect(chats) {
            ChatStatsLoader(repository, totalChats, totalMessages).load(scope)
            PruneSelectedChatIdsCoroutine(chats, selectedChatIds)(this)
        }
        LaunchedEffect(cards) { ClearMissingTargetCoroutine(cards, selectedCard)() }
        // Workspace folders that no chat is bound to; the ticked ones are deleted.
        val chatHistories = remember { mutableStateOf<List<ChatHistory>>(emptyList()) }
        val unboundWorkspaces = remember { mutableStateOf<List<PreferenceItem>>(emptyList()) }
        val selectedWorkspacePaths = remember { mutableStateOf(setOf<String>()) }
        LaunchedEffect(chats) {
            chatHistories.value = chats
            WorkspaceScanLauncher.launchScan(scope, context, chatHistories, unboundWorkspaces)
        }
        // Chats and messages per character card name; a name without a card (or no name) can
        // be assigned to a card.
        val cardStats = remember { mutableStateOf<List<CharacterCardChatStats>>(emptyList()) }
        val cardsState = remember { mutableStateOf<List<CharacterCard>>(emptyList()) }
        val pendingAssignStat = remember { mutableStateOf<CharacterCardChatStats?>(null) }
        val selectedCharacterCardId = remember { mutableStateOf<String?>(null) }
        val assignInProgress = remember { mutableStateOf(false) }
        val showAssignCharacterDialog = remember { mutableStateOf<Boolean?>(false) }
        LaunchedEffect(cards) { cardsState.value = cards }
        LaunchedEffect(chats) {
            val messages = withContext(Dispatchers.IO) { repository.messageDao.getMessageCounts() }.associate { it.chatId to it.count }
            cardStats.value = chats.groupBy { it.characterCardName }.map { (name, group) ->
                CharacterCardChatStats(name, group.size, group.sumOf { messages[it.id] ?: 0 })
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(stringResource(R.string.chat_history_stats, totalChats.value, totalMessages.value), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(R.string.character_card_statistics), fontWeight = FontWeight.SemiBold)
            if (cardStats.value.isEmpty()) Text(stringResource(R.string.no_chat_data_available), style = MaterialTheme.typography.bodySmall)
            cardStats.value.forEach { stat ->
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                    Text(
                        stringResource(
                            R.string.character_card_stats_item,
                            stat.characterCardName ?: stringResource(R.string.remove_character_card_binding),
                            stat.chatCount,
                            stat.messageCount
                        ),
                        modifier = Modifier.weight(1f)
                    )
                    // Offered only where no card has this name.
                    if (cards.none { it.name == stat.characterCardName }) {
                        TextButton(onClick = {
                            if (cards.isEmpty()) {
                                BrainHelpers.showToast(context, R.string.no_available_character_cards_toast, context, 0)
                            } else {
                                pendingAssignStat.value = stat
                                selectedCharacterCardId.value = cards.first().id
                                showAssignCharacterDialog.value = true
                            }
                        }) { Text(stringResource(R.string.assign_to_character_card_action)) }
                    }
                }
            }
            Text(stringResource(R.string.chat_history_batch_assign), fontWeight = FontWeight.SemiBold)
            chats.forEach { chat ->
                val toggle = { on: Boolean -> selectedChatIds.value = if (on) selectedChatIds.value + chat.id else selectedChatIds.value - chat.id }
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth().clickable { toggle(chat.id !in selectedChatIds.value) }
                ) {
                    Checkbox(checked = chat.id in selectedChatIds.value, onCheckedChange = toggle)
                    Text(chat.title + (chat.group?.let { "  [$it]" } ?: "") + (chat.characterCardName?.let { "  @$it" } ?: ""))
                }
            }
            OutlinedTextField(
                value = group.value,
                onValueChange = { group.value = it },
                label = { Text(stringResource(R.string.chat_history_group)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Text(stringResource(R.string.character_card), fontWeight = FontWeight.Medium)
            cards.forEach { card ->
                FilterChip(
                    selected = selectedCard.value == card.name,
                    onClick = { selectedCard.value = if (selectedCard.value == card.name) null else card.name; removeCard.value = false },
                    label = { Text(card.name) }
                )
            }
            FilterChip(
                selected = removeCard.value,
                onClick = { removeCard.value = !removeCard.value; if (removeCard.value) selectedCard.value = null },
                label = { Text(stringResource(R.string.chat_history_remove_card_binding)) }
            )
            Button(onClick = {
                // The result toasts are shown from this coroutine, so it stays on the main thread.
                scope.launch(Dispatchers.Main) {
                    val done = batchAssignChats(
                        context,
                        repository,
                        selectedChatIds.value.toList(),
                        selectedCard.value,
                        group.value.trim().ifEmpty { null },
                        removeCard.value
                    )
                    if (done) selectedChatIds.value = emptySet()
                }
            }) { Text(stringResource(R.string.chat_history_apply)) }
            if (unboundWorkspaces.value.isNotEmpty()) {
                Text(stringResource(R.string.chathistory_unbound_workspaces), fontWeight = FontWeight.SemiBold)
                unboundWorkspaces.value.forEach { workspace ->
                    val toggle = { on: Boolean ->
                        selectedWorkspacePaths.value = if (on) selectedWorkspacePaths.value + workspace.fullPath else selectedWorkspacePaths.value - workspace.fullPath
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth().clickable { toggle(workspace.fullPath !in selectedWorkspacePaths.value) }
                    ) {
                        Checkbox(checked = workspace.fullPath in selectedWorkspacePaths.value, onCheckedChange = toggle)
                        Text("${workspace.name} (${workspace.location})")
                    }
                }
                OutlinedButton(enabled = selectedWorkspacePaths.value.isNotEmpty(), onClick = {
                    scope.launch {
                        DeleteUnboundWorkspacesAction(selectedWorkspacePaths.value, context, unboundWorkspaces)()
                        selectedWorkspacePaths.value = emptySet()
                    }
                }) { Text(stringResource(R.string.chathistory_delete_selected_workspaces)) }
            }
        }
        if (showAssignCharacterDialog.value == true) {
            AlertDialog(
                onDismissRequest = { showAssignCharacterDialog.value = false },
                title = { Text(stringResource(R.string.assign_to_character_card_title)) },
                text = {
                    Column {
                        Text(stringResource(R.string.unbound_chats_select_card, pendingAssignStat.value?.chatCount ?: 0))
                        cards.forEach { card ->
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier.fillMaxWidth().clickable { selectedCharacterCardId.value = card.id }
                            ) {
                                RadioButton(selected = selectedCharacterCardId.value == card.id, onClick = { selectedCharacterCardId.value = card.id })
                                Text(card.name)
                            }
                        }
                    }
                },
                confirmButton = {
                    TextButton(
                        enabled = !assignInProgress.value,
                        onClick = ImportCharacterCardClickAction(
                            context, scope, pendingAssignStat, cardsState, selectedCharacterCardId,
                            assignInProgress, showAssignCharacterDialog, repository
                        )
                    ) { Text(stringResource(R.string.assign_to_character_card_action)) }
                },
                dismissButton = { TextButton(onClick = { showAssignCharacterDialog.value = false }) { Text(stringResource(android.R.string.cancel)) } }
            )
        }
    }

    /**
     * Chat backup: the daily Room database backup switch, a manual backup, and the backups found,
     * any of which can be restored (the app should then be restarted).
     */
    @Composable
    fun ChatBackupContent() {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val preferences = remember { RoomDbBackupPreferences.getInstance(context) }
        val dailyEnabled by preferences.dailyBackupEnabled.collectAsState(initial = null)
        val lastBackupTime by preferences.lastBackupTime.collectAsState(initial = null)
        val maxBackupCount = preferences.maxBackupCount.collectAsState(initial = RoomDbBackupPreferences.DEFAULT_MAX_BACKUP_COUNT)
        val backups = remember { mutableStateOf<List<File>>(emptyList()) }
        val roomDbBackupOperationState = remember { mutableStateOf(RoomDbBackupState.IDLE) }
        val roomDbBackupOperationMessage = remember { mutableStateOf("") }
        val isBackingUp = remember { derivedStateOf { roomDbBackupOperationState.value == RoomDbBackupState.BACKING_UP } }
        val restoreState = remember { mutableStateOf(RestoreState.IDLE) }
        val restoreMessage = remember { mutableStateOf("") }
        val confirmRestore = remember { mutableStateOf<File?>(null) }
        val showRestartDialog = remember { mutableStateOf(false) }
        // The backup files overview: counts per kind, filled by scanBackupFiles.
        val isScanning = remember { mutableStateOf(false) }
        val chatBackupFileCount = remember { mutableStateOf(0) }
        val characterCardBackupFileCount = remember { mutableStateOf(0) }
        val memoryBackupFileCount = remember { mutableStateOf(0) }
        val modelConfigBackupFileCount = remember { mutableStateOf(0) }
        val roomDbBackupFileCount = remember { mutableStateOf(0) }
        val recentRoomDbBackups = remember { mutableStateOf<List<File>>(emptyList()) }
        suspend fun scanFiles() = scanBackupFiles(
            context, isScanning, chatBackupFileCount, characterCardBackupFileCount, memoryBackupFileCount,
            modelConfigBackupFileCount, roomDbBackupFileCount, recentRoomDbBackups
        )

        fun scan() {
            backups.value = listOf(BackupDirectories.manualBackupDirectory(), BackupDirectories.autoBackupDirectory())
                .flatMap { it.listFiles()?.toList().orEmpty() }
                .filter { it.isFile && it.name.startsWith("room_db_") && it.name.endsWith(".zip") }
                .sortedWith(FileAgeComparator(0))
        }
        LaunchedEffect(Unit) {
            withContext(Dispatchers.IO) { BackupRestoreHelper.ensureBackupDirectories(context) }
            scan()
            scanFiles()
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            BackupStatsCard(
                chatBackupFileCount.value, memoryBackupFileCount.value, characterCardBackupFileCount.value,
                modelConfigBackupFileCount.value, roomDbBackupFileCount.value, isBackingUp.value, null,
                onRefreshStats = { if (!isScanning.value) scope.launch { scanFiles() } }
            )
            Text(stringResource(R.string.backup_room_db_title), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(stringResource(R.string.backup_room_db_enable_daily), fontWeight = FontWeight.Medium)
                    Text(stringResource(R.string.backup_room_db_enable_daily_desc), style = MaterialTheme.typography.bodySmall)
                }
                Switch(
                    checked = dailyEnabled == true,
                    onCheckedChange = { enabled ->
                        scope.launch {
                            preferences.setDailyBackupEnabled(enabled)
                            if (enabled) BackupRestoreHelper.scheduleDailyBackup(context) else BackupRestoreHelper.cancelDailyBackup(context)
                        }
                    }
                )
            }
            // Backups kept per folder, 1..100.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(stringResource(R.string.backup_room_db_max_backup_count), fontWeight = FontWeight.Medium)
                    Text(stringResource(R.string.backup_room_db_max_backup_count_desc), style = MaterialTheme.typography.bodySmall)
                }
                TextButton(enabled = maxBackupCount.value > 1, onClick = { scope.launch { preferences.setMaxBackupCount(maxBackupCount.value - 1) } }) { Text("−") }
                Text(maxBackupCount.value.toString())
                TextButton(enabled = maxBackupCount.value < 100, onClick = {
                    val next = maxBackupCount.value + 1
                    scope.launch(block = RoomDbBackupLambda(preferences, if (next > 100) 100 else next))
                }) { Text("+") }
            }
            val last = lastBackupTime
            Text(
                stringResource(
                    R.string.backup_room_db_last_success,
                    if (last == null || last <= 0L) "-" else SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(last))
                ),
                style = MaterialTheme.typography.bodySmall
            )
            Button(enabled = !isBackingUp.value, onClick = {
                scope.launch {
                    runRoomDbBackup(context, preferences, roomDbBackupOperationState, roomDbBackupOperationMessage, isScanning, roomDbBackupFileCount, recentRoomDbBackups)
                    if (roomDbBackupOperationState.value == RoomDbBackupState.SUCCESS) preferences.recordResult(System.currentTimeMillis(), null)
                    scan()
                }
            }) { Text(stringResource(R.string.backup_room_db_backup_now)) }
            when (roomDbBackupOperationState.value) {
                RoomDbBackupState.SUCCESS -> Text(stringResource(R.string.backup_room_db_backup_done, roomDbBackupOperationMessage.value), style = MaterialTheme.typography.bodySmall)
                RoomDbBackupState.FAILED -> Text(stringResource(R.string.chat_backup_failed, roomDbBackupOperationMessage.value), style = MaterialTheme.typography.bodySmall)
                else -> {}
            }

            Text(stringResource(R.string.backup_room_db_backups, backups.value.size), fontWeight = FontWeight.Medium)
            backups.value.forEach { file ->
                Text(
                    text = file.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { confirmRestore.value = file }
                        .padding(vertical = 8.dp)
                )
            }
            when (restoreState.value) {
                RestoreState.RESTORING -> Text(stringResource(R.string.backup_room_db_restoring))
                RestoreState.SUCCESS -> Text(stringResource(R.string.backup_room_db_restore_success, restoreMessage.value), color = MaterialTheme.colorScheme.primary)
                RestoreState.FAILED -> Text(stringResource(R.string.backup_room_db_restore_failed, restoreMessage.value), color = MaterialTheme.colorScheme.error)
                else -> {}
            }
            // The raw snapshot card; a picked snapshot is restored, then a restart is offered.
            val rawState = remember { mutableStateOf(RestoreState.IDLE) }
            val rawMessage = remember { mutableStateOf("") }
            val snapshotPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
                if (uri != null) scope.launch {
                    RestoreRawSnapshotLambda(context, uri, context.getString(R.string.backup_raw_snapshot_restore_success), rawState, rawMessage, showRestartDialog)(this)
                }
            }
            val rawSnapshot = remember(scope, context, snapshotPicker) { BackupRawSnapshotContent(scope, context, snapshotPicker, rawState, rawMessage) }
            ElevatedCard(modifier = Modifier.fillMaxWidth()) { rawSnapshot.BackupRawSnapshotCard() }
        }

        confirmRestore.value?.let { file ->
            AlertDialog(
                onDismissRequest = { confirmRestore.value = null },
                title = { Text(stringResource(R.string.backup_room_db_restore_title)) },
                text = { Text(stringResource(R.string.backup_room_db_restore_confirm, file.name)) },
                confirmButton = {
                    TextButton(onClick = {
                        confirmRestore.value = null
                        scope.launch {
                            RoomDbRestoreJob(file.name, restoreState, restoreMessage, file, context, null, showRestartDialog)()
                        }
                    }) { Text(stringResource(R.string.backup_room_db_restore_action)) }
                },
                dismissButton = { TextButton(onClick = { confirmRestore.value = null }) { Text(stringResource(android.R.string.cancel)) } }
            )
        }
        if (showRestartDialog.value) {
            AlertDialog(
                onDismissRequest = { showRestartDialog.value = false },
                title = { Text(stringResource(R.string.backup_room_db_restore_title)) },
                text = { Text(stringResource(R.string.backup_room_db_restart_hint)) },
                confirmButton = {
                    TextButton(onClick = {
                        showRestartDialog.value = false
                        scope.launch { RestartAppRoutine(context)(this) }
                    }) { Text(stringResource(R.string.backup_room_db_restart_now)) }
                },
                dismissButton = { TextButton(onClick = { showRestartDialog.value = false }) { Text(stringResource(R.string.backup_room_db_restart_later)) } }
            )
        }
    }

    /**
     * Speech services: the text-to-speech engine with its HTTP endpoint, voice, rate and pitch,
     * and the speech-to-text engine with its endpoint. Saving drops the cached recognizer so the
     * next use builds the chosen one.
     */
    @Composable
    fun speechServices(onBackClick: () -> Unit, pluginStateProvider: () -> Unit) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val prefs = remember { SpeechPreferences(context.applicationContext) }
        val loaded = remember { mutableStateOf(false) }
        val ttsType = remember { mutableStateOf(SpeechPreferences.DEFAULT_TTS_SERVICE) }
        val urlTemplate = remember { mutableStateOf("") }
        val ttsApiKey = remember { mutableStateOf("") }
        val voiceId = remember { mutableStateOf("") }
        val ttsModel = remember { mutableStateOf("") }
        val speechRate = remember { mutableStateOf(1.0f) }
        val pitch = remember { mutableStateOf(1.0f) }
        val sttType = remember { mutableStateOf(SpeechPreferences.DEFAULT_SPEECH_RECOGNITION_TYPE) }
        val sttEndpoint = remember { mutableStateOf("") }
        val sttApiKey = remember { mutableStateOf("") }
        val sttModel = remember { mutableStateOf("") }
        val saveMessage = remember { mutableStateOf<String?>(null) }
        val openAiModels = remember { mutableStateOf<List<Any?>?>(null) }
        val openAiModelsFetchError = remember { mutableStateOf("") }
        val openAiModelsRefreshing = remember { mutableStateOf(false) }

        LaunchedEffect(Unit) {
            val http = prefs.config.first()
            ttsType.value = prefs.ttsServiceType.first()
            urlTemplate.value = http.urlTemplate
            ttsApiKey.value = http.apiKey
            voiceId.value = http.voiceId
            ttsModel.value = http.modelId
            speechRate.value = prefs.speedFlow.first()
            pitch.value = prefs.pitchFlow.first()
            val (type, stt) = prefs.speechConfig()
            sttType.value = type
            sttEndpoint.value = stt?.endpointUrl.orEmpty()
            sttApiKey.value = stt?.apiKey.orEmpty()
            sttModel.value = stt?.modelName.orEmpty()
            loaded.value = true
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Text(stringResource(R.string.speech_services_tts_title), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            Text(stringResource(R.string.speech_services_tts_desc), style = MaterialTheme.typography.bodySmall)
            Text(stringResource(R.string.speech_services_service_type), fontWeight = FontWeight.Medium)
            TtsServiceType.entries.forEach { type ->
                FilterChip(selected = ttsType.value == type, onClick = { ttsType.value = type }, label = { Text(type.name) })
            }
            if (ttsType.value != TtsServiceType.SIMPLE_TTS) {
                SpeechField(urlTemplate, R.string.speech_services_http_url_template)
                SpeechField(ttsApiKey, R.string.speech_services_http_api_key)
                SpeechField(voiceId, R.string.speech_services_openai_voice_id)
                SpeechField(ttsModel, R.string.speech_services_tts_model)
            }
            // OpenAI speech lists the endpoint's models with the TTS key; a tap picks one.
            if (ttsType.value == TtsServiceType.OPENAI_TTS) {
                Button(enabled = !openAiModelsRefreshing.value, onClick = {
                    openAiModelsRefreshing.value = true
                    scope.launch {
                        FetchOpenAiModels(context, ttsApiKey, urlTemplate, openAiModels, openAiModelsFetchError, openAiModelsRefreshing)
                    }
                }) { Text(stringResource(R.string.speech_services_openai_models_refresh)) }
                if (openAiModelsFetchError.value.isNotEmpty()) {
                    Text(openAiModelsFetchError.value, color = MaterialTheme.colorScheme.error)
                }
                openAiModels.value.orEmpty().filterIsInstance<ModelOption>().forEach { model ->
                    Text(
                        text = model.id,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { ttsModel.value = model.id }
                            .padding(vertical = 4.dp)
                    )
                }
            }
            Text(stringResource(R.string.speech_services_tts_speech_rate_value, speechRate.value))
            Slider(value = speechRate.value, onValueChange = { speechRate.value = it }, valueRange = 0.5f..2.0f)
            Text(stringResource(R.string.speech_services_tts_pitch_value, pitch.value))
            Slider(value = pitch.value, onValueChange = { pitch.value = it }, valueRange = 0.5f..2.0f)

            Text(stringResource(R.string.speech_services_stt_engine), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            ServiceType.entries.forEach { type ->
                FilterChip(selected = sttType.value == type, onClick = { sttType.value = type }, label = { Text(type.name) })
            }
            if (sttType.value != ServiceType.ONLINE && sttType.value != ServiceType.SHERPA_NCNN) {
                SpeechField(sttEndpoint, R.string.speech_services_openai_stt_url)
                SpeechField(sttApiKey, R.string.speech_services_openai_stt_api_key)
                SpeechField(sttModel, R.string.speech_services_stt_model)
            }

            Button(enabled = loaded.value, onClick = {
                scope.launch {
                    saveMessage.value = try {
                        val http = prefs.config.first().copy(
                            urlTemplate = urlTemplate.value.trim(),
                            apiKey = ttsApiKey.value.trim(),
                            voiceId = voiceId.value.trim(),
                            modelId = ttsModel.value.trim()
                        )
                        prefs.dataStore.edit(VoiceSettingsSaveEdit(ttsType.value, null, speechRate.value, pitch.value, http))
                        val stt = SttHttpConfig(sttEndpoint.value.trim(), sttApiKey.value.trim(), sttModel.value.trim())
                        prefs.dataStore.edit { ServiceConfigWriter(sttType.value, stt).invoke(it) }
                        runCatching { RecognizerFactory.currentService?.shutdown() }
                        RecognizerFactory.currentService = null
                        RecognizerFactory.currentServiceType = null
                        context.getString(R.string.speech_services_save_success)
                    } catch (e: Exception) {
                        context.getString(R.string.speech_services_save_error, e.message ?: "Unknown error")
                    }
                }
            }) { Text(stringResource(R.string.save)) }
            saveMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
        }
    }

    /**
     * The app language: the system's, English or Chinese. A choice is stored, set as the app's
     * locale and the activity recreated (PackageScreenLambda2).
     */
    @Composable
    fun languageSettings(onBackClick: () -> Unit) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val manager = remember { PreferencesManager.getInstance(context) }
        val selected by manager.settingsFlow.collectAsState(initial = "default")
        val isChanging = remember { mutableStateOf(false) }
        val options = listOf(
            "system" to R.string.language_system,
            "en" to R.string.language_english,
            "zh" to R.string.language_chinese
        )
        Column(modifier = Modifier.fillMaxSize().padding(vertical = 8.dp)) {
            options.forEach { (code, labelRes) ->
                val onClick = remember(code, context, scope, selected) { com.cylaria.ui.features.packages.screens.PackageScreenLambda2(com.cylaria.util.LanguageSetting(code), context, scope, mutableStateOf<String?>(selected), isChanging) }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onClick() }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(
                        selected = selected == code || (code == "system" && selected == "default"),
                        onClick = { onClick() }
                    )
                    Text(stringResource(labelRes), modifier = Modifier.padding(start = 8.dp))
                }
            }
        }
    }

    /** Sets a page's flag from the Java click actions (for example the saved-message flag). */
    @JvmStatic
    fun setVisible(state: androidx.compose.runtime.MutableState<Boolean>, visible: Boolean) = state.setFlag(visible)

    @JvmStatic
    fun setShowSaveSuccessMessage(state: androidx.compose.runtime.MutableState<Boolean>, visible: Boolean) = state.setFlag(visible)

    @Composable
    private fun SpeechField(state: androidx.compose.runtime.MutableState<String>, labelRes: Int) {
        OutlinedTextField(
            value = state.value,
            onValueChange = { state.value = it },
            label = { Text(stringResource(labelRes)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
    }

    @Composable
    private fun SectionHeader(titleRes: Int) {
        Text(
            text = stringResource(titleRes),
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 4.dp)
        )
    }

    @Composable
    private fun SettingsItem(titleRes: Int, onClick: (() -> Unit)?) {
        if (onClick == null) return
        Text(
            text = stringResource(titleRes),
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 14.dp)
        )
        HorizontalDivider()
    }

    /** The overlay alpha an alpha state holds (ViewConfigAction inverts it for a view's foreground). */
    fun alphaOf(state: androidx.compose.runtime.MutableState<*>): Float = state.value as Float

    /** Sets a settings page's boolean flag (a dialog shown, a menu open). */
    @JvmStatic
    fun setFlag(state: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) = state.setFlag(value)

    /** Whether a page's flag state is on (the Java click actions read it). */
    @JvmStatic
    fun isVisible(state: androidx.compose.runtime.MutableState<*>): Boolean = state.value as Boolean

    @JvmStatic
    fun isFlagSet(state: androidx.compose.runtime.MutableState<*>): Boolean = state.value as Boolean

    /** Shows or hides a page's bottom sheet. */
    @JvmStatic
    fun setSheetShown(state: androidx.compose.runtime.MutableState<Any?>, shown: Boolean) {
        state.value = shown
    }

    /** A settings entry: its icon, title and subtitle; a tap calls [onClick]. */
    @Composable
    fun settingsItem(icon: androidx.compose.ui.graphics.vector.ImageVector, title: String, subtitle: String, onClick: () -> Unit) {
        androidx.compose.foundation.layout.Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 14.dp),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
        ) {
            androidx.compose.material3.Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            androidx.compose.foundation.layout.Spacer(Modifier.padding(start = 16.dp))
            androidx.compose.foundation.layout.Column {
                Text(title, style = MaterialTheme.typography.bodyLarge)
                Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }

    /**
     * One function type's model row: its name over a button with the chosen config and model, whose
     * menu lists every config's models; a choice hands [onSelect] the config id and model index.
     */
    @Composable
    fun ModelConfigRow(
        type: com.cylaria.data.model.FunctionType,
        config: com.cylaria.data.model.ModelConfigSummary?,
        modelIndex: Int,
        configs: List<com.cylaria.data.model.ModelConfigSummary>,
        onSelect: (Any?, Any?) -> Any,
    ) {
        val expanded = remember(type) { mutableStateOf(false) }
        ElevatedCard(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(12.dp)) {
                Text(type.name, fontWeight = FontWeight.SemiBold)
                val models = config?.modelName?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
                val label = (config?.name ?: "default") + (models.getOrNull(modelIndex)?.let { " · $it" } ?: "")
                OutlinedButton(onClick = { expanded.value = true }) { Text(label) }
                androidx.compose.material3.DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                    configs.forEach { option ->
                        val names = option.modelName.split(",").map { it.trim() }.filter { it.isNotEmpty() }
                        names.ifEmpty { listOf("") }.forEachIndexed { index, model ->
                            androidx.compose.material3.DropdownMenuItem(
                                text = { Text(if (model.isEmpty()) option.name else "${option.name} · $model") },
                                onClick = {
                                    expanded.value = false
                                    onSelect(option.id, index)
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    /** A settings page's plain text line in [color]. */
    @Composable
    fun SettingsText(text: String, color: androidx.compose.ui.graphics.Color) {
        Text(text, color = color, style = MaterialTheme.typography.bodyMedium)
    }

    /** Runs a settings write in [scope], then tells [onUpdate] that it is stored (the Java theme and toggle actions call it). */
    @JvmStatic
    fun launchAction(scope: kotlinx.coroutines.CoroutineScope, onUpdate: callbacks.NullaryFunction, action: suspend () -> Unit) =
        com.cylaria.ui.features.settings.screens.launchAction(scope, onUpdate, action)

    @JvmStatic
    fun launchAction(scope: kotlinx.coroutines.CoroutineScope, onUpdate: callbacks.NullaryFunction, action: SaveFloatPreferenceLambda) =
        launchAction(scope, onUpdate) { action() }

    @JvmStatic
    fun launchAction(scope: kotlinx.coroutines.CoroutineScope, onUpdate: callbacks.NullaryFunction, action: SetLightThemeAction) =
        launchAction(scope, onUpdate) { action.setLightTheme() }

    /** Another name of [launchAction], under which SettingsToggleHandler2 launches a switch's write. */
    @JvmStatic
    fun launchPreferenceUpdate(scope: kotlinx.coroutines.CoroutineScope, onUpdate: callbacks.NullaryFunction, action: suspend () -> Unit) =
        launchAction(scope, onUpdate, action)

    @JvmStatic
    fun launchPreferenceUpdate(scope: kotlinx.coroutines.CoroutineScope, onUpdate: callbacks.NullaryFunction, action: SaveBooleanPreference) =
        launchAction(scope, onUpdate) { action.save() }

    @JvmStatic
    fun launchPreferenceUpdate(scope: kotlinx.coroutines.CoroutineScope, onUpdate: callbacks.NullaryFunction, action: SaveBooleanPreferenceLambda) =
        launchAction(scope, onUpdate) { action() }

    /** Whether a page's switch state is on. */
    @JvmStatic
    fun isOn(state: androidx.compose.runtime.MutableState<*>): Boolean = state.value as Boolean

    /**
     * The layout page: the end padding of the chat's settings button and the horizontal padding
     * of the chat area, each a slider stored as it is let go (defaults 2 and 16 dp).
     */
    @Composable
    fun layoutAdjustment(onBackClick: () -> Unit) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val prefs = remember { PreferencesManager.getInstance(context) }
        val buttonEndPadding = prefs.chatSettingsButtonEndPadding.collectAsState(initial = 2f)
        val horizontalPadding = prefs.chatAreaHorizontalPadding.collectAsState(initial = 16f)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            PaddingSliderSetting(
                stringResource(R.string.chat_settings_button_end_padding),
                stringResource(R.string.chat_settings_button_end_padding_desc),
                buttonEndPadding.value,
                { scope.launch { prefs.saveLayoutPadding("chat_settings_button_end_padding", it) } },
                2.0f
            )
            PaddingSliderSetting(
                stringResource(R.string.chat_area_horizontal_padding),
                stringResource(R.string.chat_area_horizontal_padding_desc),
                horizontalPadding.value,
                { scope.launch { prefs.saveLayoutPadding("chat_area_horizontal_padding", it) } },
                16.0f
            )
        }
    }

    /**
     * The tag market (back is the shell's): the preset tags, each with its locale's name and
     * description. Choosing one (DependentsAction) asks for the new tag's name; saving stores it
     * through PromptTagManager (PromptTagSaver).
     */
    @Composable
    fun tagMarket(onBackClick: () -> Unit) {
        // No file holds a preset list, so the market starts empty.
        val presets = emptyList<PresetTagBilingual>()
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val manager = remember { com.cylaria.data.preferences.PromptTagManager.getInstance(context) }
        val selectedPreset = remember { mutableStateOf<Any?>(null) }
        val newTagName = remember { mutableStateOf<Any?>("") }
        val showCreateDialog = remember { mutableStateOf<Any?>(false) }
        val saved = remember { mutableStateOf(false) }
        val choose = remember(context) { com.cylaria.ui.features.chat.components.DependentsAction(context, selectedPreset, newTagName, showCreateDialog) }
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            if (presets.isEmpty()) {
                Text(stringResource(R.string.tag_market_empty), modifier = Modifier.padding(16.dp))
            }
            if (saved.value) {
                Text(stringResource(R.string.model_prompts_tag_saved), color = MaterialTheme.colorScheme.primary, modifier = Modifier.padding(16.dp))
            }
            presets.forEach { preset ->
                val zh = PresetTagBilingual.isChineseLocale(context)
                Column(modifier = Modifier.fillMaxWidth().clickable { choose(preset) }.padding(horizontal = 16.dp, vertical = 12.dp)) {
                    Text(if (zh) preset.nameZh else preset.nameEn, style = MaterialTheme.typography.bodyLarge)
                    Text(if (zh) preset.descriptionZh else preset.descriptionEn, style = MaterialTheme.typography.bodySmall)
                }
                HorizontalDivider()
            }
        }
        if (showCreateDialog.value == true) {
            AlertDialog(
                onDismissRequest = { showCreateDialog.value = false },
                title = { Text(stringResource(R.string.model_prompts_add_tag)) },
                text = {
                    OutlinedTextField(
                        value = newTagName.value as String,
                        onValueChange = { newTagName.value = it },
                        label = { Text(stringResource(R.string.name)) }
                    )
                },
                confirmButton = {
                    TextButton(onClick = {
                        PromptTagSaver(scope, manager, context, newTagName as androidx.compose.runtime.MutableState<String>, selectedPreset as androidx.compose.runtime.MutableState<PromptPreset?>, showCreateDialog as androidx.compose.runtime.MutableState<Boolean>, saved)
                    }) { Text(stringResource(R.string.save)) }
                },
                dismissButton = { TextButton(onClick = { showCreateDialog.value = false }) { Text(stringResource(R.string.cancel)) } }
            )
        }
    }

    /** A settings page's section title with its icon (SettingsSectionHeader). */
    @Composable
    fun IconRow(icon: androidx.compose.ui.graphics.vector.ImageVector, label: String) = SettingsSectionHeader(icon, label)

    /** A settings page's section title with its icon (SettingsSectionHeader). */
    @Composable
    fun IconTitleRow(icon: androidx.compose.ui.graphics.vector.ImageVector, label: String) = SettingsSectionHeader(icon, label)

    /** A settings page's section title with its icon (SettingsSectionHeader). */
    @Composable
    fun IconHeaderRow(icon: androidx.compose.ui.graphics.vector.ImageVector, label: String) = SettingsSectionHeader(icon, label)

    /** A section's heading: the icon [iconRes] before [title], in the primary colour. */
    @JvmStatic
    @Composable
    fun SectionLabel(iconRes: Int, title: String) {
        Row(modifier = Modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            androidx.compose.material3.Icon(androidx.compose.ui.res.painterResource(iconRes), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            Text(title, modifier = Modifier.padding(start = 8.dp), style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.primary)
        }
    }

    /**
     * A slider setting: [title] with [subtitle] under it and the slider over [range] at [value];
     * each move goes to [onValueChange]. The whole row is drawn at [alpha].
     */
    @JvmStatic
    @Composable
    fun SettingsItem(subtitle: String, title: String, alpha: Float, onValueChange: UnaryFunction, value: Float, range: ClosedFloatingPointRange<Float>) {
        Column(modifier = Modifier.fillMaxWidth().alpha(alpha).padding(vertical = 8.dp)) {
            Text(title, fontWeight = FontWeight.SemiBold)
            Text(subtitle, style = MaterialTheme.typography.bodySmall)
            Slider(value = value, onValueChange = { onValueChange.invoke(it) }, valueRange = range)
        }
    }

    /**
     * A settings page: a bar with back ([onBack]) and save ([onSave]) over the page's list, which
     * [content] fills; drawn in [containerColor] with [contentColor] for its text.
     */
    @JvmStatic
    @JvmName("SettingsScreen")
    @Composable
    fun SettingsScreen(containerColor: Color, contentColor: Color, onBack: NullaryFunction, onSave: NullaryFunction, content: UnaryFunction) {
        Surface(modifier = Modifier.fillMaxSize(), color = containerColor, contentColor = contentColor) {
            Column {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = { onBack.invoke() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.app_content_navigate_back)) }
                    Spacer(Modifier.weight(1f))
                    IconButton(onClick = { onSave.invoke() }) { Icon(Icons.Default.Check, contentDescription = stringResource(R.string.save)) }
                }
                LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) { content.invoke(this) }
            }
        }
    }

    /** [label] over its [value], placed in [modifier]'s box at [alignment]. */
    @JvmStatic
    @Composable
    fun LabelValueText(label: String, value: String, modifier: Modifier = Modifier, alignment: Alignment = Alignment.CenterStart) {
        androidx.compose.foundation.layout.Box(modifier = modifier, contentAlignment = alignment) {
            Column {
                Text(label, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                Text(value, style = MaterialTheme.typography.bodyLarge)
            }
        }
    }

    /**
     * The settings row [label] (drawn in [color]); while [enabled], a click hands its [key] to
     * [content]. SettingsRowLambda replays it.
     */
    @JvmStatic
    @JvmName("SettingsRow")
    @Composable
    fun SettingsRow(label: String, key: String, enabled: Boolean, content: UnaryFunction, color: Color) {
        Row(
            Modifier.fillMaxWidth().clickable(enabled = enabled) { content.invoke(key) }.alpha(if (enabled) 1f else 0.5f).padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(label, color = color, style = MaterialTheme.typography.bodyLarge)
        }
    }
}


/**
 * One padding setting: its title and description, its value in dp over a 0 to 32 dp slider that
 * stores the value it is let go at ([onValueChange]), and a reset to [defaultValue].
 */
@Composable
fun PaddingSliderSetting(title: String, description: String, value: Float, onValueChange: (Float) -> Unit, defaultValue: Float) {
    val current = remember(value) { mutableStateOf(value) }
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
            Text("${current.value.toInt()} dp")
            TextButton(onClick = { current.value = defaultValue; onValueChange(defaultValue) }) { Text(stringResource(R.string.reset)) }
        }
        Text(description, style = MaterialTheme.typography.bodySmall)
        Slider(
            value = current.value,
            onValueChange = { current.value = it },
            onValueChangeFinished = { onValueChange(current.value) },
            valueRange = 0f..32f
        )
    }
}