package com.cylaria.ui.features.chat.components

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.clickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.TextFieldValue
import com.cylaria.data.model.ChatMessage2
import com.cylaria.ui.features.chat.components.attachments.ChatAttachment
import com.cylaria.ui.features.chat.screens.ChatInputBottomBar
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.util.AppLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.stringResource

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Badge
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import com.cylaria.ui.permissions.PermissionState
import com.cylaria.data.model.ChatHistory
/** The chat components' shared helpers that their lambda classes call. */
object ChatComponents {

    /**
     * Packs [webContentDir] into a signed WebApp APK through [ApkExportTask]. A failure before the
     * task reaches its own error handling (no base APK among the assets) still ends in
     * onExportComplete(false, "", message).
     */
    suspend fun exportWebContentAsApk(
        context: Context,
        packageName: String,
        appName: String,
        versionName: String,
        versionCode: String,
        iconUri: Uri?,
        webContentDir: File,
        onProgressUpdate: (Float, String) -> Unit,
        onExportComplete: (Boolean, String, String) -> Unit,
    ) = withContext(Dispatchers.IO) {
        val onComplete = { success: Boolean, apkPath: String?, errorMessage: String? ->
            onExportComplete(success, apkPath ?: "", errorMessage ?: "")
        }
        try {
            coroutineScope {
                ApkExportTask(
                    onProgressUpdate, context, packageName, appName, versionName, versionCode,
                    iconUri, webContentDir, onComplete,
                ).invoke(this)
            }
        } catch (e: Exception) {
            AppLog.error("ExportDialogs", "export failed", e)
            onComplete(false, null, context.getString(R.string.export_sign_apk_failed, e.message ?: e.toString()))
        }
    }

    fun setShowExportProgressDialog(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /** The text of a message as the user reads it: without its thinking part and markup tags. */
    fun toPlainText(content: String): String =
        content.replace(Regex("<think>[\\s\\S]*?</think>"), "").replace(Regex("</?[A-Za-z_][^>]*>"), "").trim()

    /** [title] over the section that [content] fills, padded by [padding] dp. */
    @Composable
    fun renderTitledSection(padding: Float, title: String, content: () -> Unit) {
        Column(Modifier.padding(padding.dp)) {
            Text(title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
            content()
        }
    }

    /**
     * The chat input as the state holder `screens/ChatScreenContent` hands it: the view model, the
     * input's current values and its callbacks, in that caller's order. It shows the built bottom
     * bar of the chat screen (the one MainActivity shows), which reads the same values from
     * [viewModel] and sends, attaches and cancels through it; the given text, attachments, send
     * flag and loaded skills are shown where they are set.
     */
    @Composable
    fun ChatContent(
        viewModel: ChatViewModel,
        userMessage: Any,
        onInsertText: (Any?) -> Any?,
        onSend: () -> Any?,
        onCancel: () -> Any?,
        isProcessing: Boolean,
        processingState: Any,
        allowInputWhileResponding: Boolean,
        onAttachFile: (Any?) -> Any?,
        attachments: List<Any>,
        onRemoveAttachment: (Any?) -> Any?,
        onInsertAttachment: (Any?) -> Any?,
        onAttachUri: (Any?) -> Any?,
        isEnabled: Boolean,
        showAttachmentPanel: Boolean,
        replyTo: Any?,
        isVoiceActive: Boolean,
        onVoiceEnabledChange: (Any?) -> Any?,
        isLoading: Boolean,
        isVisible: Boolean,
        quotedMessage: ChatMessage2?,
        onDismissPermission: () -> Any?,
        canSend: Boolean,
        autoScrollEnabled: Boolean,
        commandSuggestions: List<Any>,
        onToggle: (Any?) -> Any?,
        loadedSkills: List<Any>,
        onUnloadSkill: (Any?) -> Any?,
    ) {
        val typed by viewModel.userMessage.collectAsState()
        val pendingAttachments by viewModel.pendingAttachments.collectAsState()
        ChatInputBottomBar(
            showInputProcessing = isProcessing,
            onHeightChange = { },
            showCommandSuggestions = commandSuggestions.isNotEmpty(),
            commandSuggestions = commandSuggestions.filterIsInstance<Pair<String, String>>(),
            viewModel = viewModel,
            focusManager = LocalFocusManager.current,
            hasBackgroundImage = false,
            currentChatId = viewModel.currentChatId.collectAsState().value,
            context = LocalContext.current,
            userMessage = userMessage as? TextFieldValue ?: typed,
            enableThinkingMode = viewModel.enableThinkingMode.collectAsState().value,
            pendingAttachments = attachments.filterIsInstance<ChatAttachment>().ifEmpty { pendingAttachments },
            inputTokenCount = viewModel.inputTokenCount.collectAsState().value,
            transparentTopBar = false,
            canSend = canSend,
            showModelIndicator = true,
            currentWindowSize = viewModel.currentWindowSize.collectAsState().value,
            autoReadEnabled = viewModel.autoReadEnabled.collectAsState().value,
            voiceInputState = isVoiceActive,
            loadedSkills = loadedSkills,
            autoScrollEnabled = autoScrollEnabled,
        )
    }

    /**
     * The paths of [allPaths] that lie below [path] (its children and their children), which
     * terminal's FormFieldUpdater selects or clears together with [path].
     */
    fun descendantPaths(path: String, allPaths: List<String>): List<String> {
        val prefix = path.trimEnd('/') + "/"
        return allPaths.filter { it.startsWith(prefix) }
    }

    /** Labels of the chat's text fields and dialog buttons (MarkdownComposables). */
    val inputFieldLabel: @Composable () -> Unit = { Text(stringResource(R.string.chat_input_label)) }
    val queryFieldLabel: @Composable () -> Unit = { Text(stringResource(R.string.search)) }
    val dismissButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.close)) }
    val cancelButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }
    val closeButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.close)) }

    /** One option of an attachment page (TerminalPanelContent mode 2): its icon over its label. */
    @Composable
    fun attachmentOption(icon: androidx.compose.ui.graphics.vector.ImageVector, label: String, onClick: () -> Unit) {
        Column(
            modifier = Modifier.width(72.dp).clickable(onClick = onClick).padding(vertical = 8.dp),
            horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
        ) {
            androidx.compose.material3.Icon(icon, contentDescription = label)
            Text(label, style = MaterialTheme.typography.labelSmall, maxLines = 1)
        }
    }

    /** The empty slot that pads a short attachment page to four, as wide as an option. */
    @Composable
    fun attachmentPlaceholder() {
        androidx.compose.foundation.layout.Spacer(Modifier.width(72.dp))
    }

    /**
     * A chat action button: its icon ([iconRes], when given) and [label], with [count] in a badge
     * when above zero, tinted while [selected]; a long press runs [onLongClick].
     */
    @OptIn(ExperimentalFoundationApi::class)
    @JvmStatic
    @Composable
    fun ChatButton(
        selected: Boolean,
        onClick: () -> Unit,
        modifier: Modifier,
        iconRes: Int?,
        count: Int,
        label: String,
        description: String,
        onLongClick: () -> Unit,
    ) {
        val color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
        Row(
            modifier = modifier.clip(RoundedCornerShape(8.dp))
                .combinedClickable(onClick = onClick, onLongClick = onLongClick)
                .padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            if (iconRes != null) Icon(painterResource(iconRes), contentDescription = description, tint = color)
            Text(label, color = color, style = MaterialTheme.typography.labelLarge)
            if (count > 0) Badge { Text(count.toString()) }
        }
    }

    /**
     * A text button of [text] padded by [paddingStart]/[paddingEnd] dp, led by the [iconRes] icon
     * of [iconSize] dp (none for 0), described by [label].
     */
    @JvmStatic
    @Composable
    fun ChatButtonLabel(
        text: String,
        modifier: Modifier = Modifier,
        paddingStart: Int,
        paddingEnd: Int,
        iconSize: Int,
        label: String,
        iconRes: Int,
        onClick: () -> Unit,
    ) {
        TextButton(onClick = onClick, modifier = modifier.padding(start = paddingStart.dp, end = paddingEnd.dp)) {
            if (iconRes != 0) {
                Icon(painterResource(iconRes), contentDescription = label, modifier = Modifier.size(iconSize.dp))
                Spacer(Modifier.width(4.dp))
            }
            Text(text)
        }
    }

    /** An icon button of [icon], described by [label]. */
    @JvmStatic
    @Composable
    fun IconActionButton(icon: ImageVector, label: String, onClick: () -> Unit) {
        IconButton(onClick = onClick) { Icon(icon, contentDescription = label) }
    }

    /** A clickable row of [icon] and [label]. */
    @JvmStatic
    @Composable
    fun IconActionRow(icon: ImageVector, label: String, onClick: () -> Unit) {
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Icon(icon, contentDescription = null)
            Text(label, style = MaterialTheme.typography.bodyLarge)
        }
    }

    /**
     * The chat list's search bar while [visible]: the [query] field (typed into the view model's
     * chat search), the place of the current result among [totalCount] when [searchActive], and
     * the close button.
     */
    @JvmStatic
    @Composable
    fun ChatSearchBar(
        modifier: Modifier = Modifier,
        viewModel: ChatViewModel,
        visible: Boolean,
        results: List<Any?>,
        query: String,
        searchActive: Boolean,
        currentIndex: Int?,
        totalCount: Int?,
        onClose: () -> Unit,
    ) {
        if (!visible) return
        Row(modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = query,
                onValueChange = viewModel::onChatHistorySearchQueryChange,
                modifier = Modifier.weight(1f),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.search)) },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            )
            if (searchActive) {
                val total = totalCount ?: results.size
                val position = if (total == 0) 0 else (currentIndex ?: 0) + 1
                Text(stringResource(R.string.chat_search_position, position, total), Modifier.padding(horizontal = 8.dp))
            }
            IconButton(onClick = onClose) { Icon(Icons.Default.Close, contentDescription = stringResource(R.string.close)) }
        }
    }

    /**
     * The chat's options panel: each option's switch, the permission state and its request, the
     * mode, the progress and font sliders, the history actions and the links, then the version.
     */
    @JvmStatic
    @Composable
    fun ChatPanel(
        modifier: Modifier,
        attachmentsVisible: Boolean,
        onToggleAttachments: () -> Unit,
        permissionState: PermissionState,
        onRequestPermission: () -> Unit,
        voiceEnabled: Boolean,
        onToggleVoice: () -> Unit,
        cameraEnabled: Boolean,
        onToggleCamera: () -> Unit,
        selectedMode: Int,
        onModeChange: (Int) -> Unit,
        progress: Float,
        minValue: Float,
        maxValue: Float,
        onProgressChange: (Float) -> Unit,
        autoScroll: Boolean,
        onToggleAutoScroll: () -> Unit,
        compactMode: Boolean,
        onToggleCompactMode: () -> Unit,
        fontScale: Float,
        onFontScaleChange: (Float) -> Unit,
        onClearHistory: () -> Unit,
        onExport: () -> Unit,
        onImport: () -> Unit,
        notificationsEnabled: Boolean,
        onToggleNotifications: () -> Unit,
        soundEnabled: Boolean,
        onToggleSound: () -> Unit,
        vibrationEnabled: Boolean,
        onToggleVibration: () -> Unit,
        onOpenSettings: () -> Unit,
        onOpenHelp: () -> Unit,
        showVersion: Boolean,
        versionName: String,
        onDismiss: () -> Unit,
    ) {
        @Composable
        fun switchRow(label: Int, checked: Boolean, onToggle: () -> Unit) {
            Row(Modifier.fillMaxWidth().clickable(onClick = onToggle), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(label), Modifier.weight(1f))
                Switch(checked = checked, onCheckedChange = { onToggle() })
            }
        }
        Column(modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.settings), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                IconButton(onClick = onDismiss) { Icon(Icons.Default.Close, contentDescription = stringResource(R.string.close)) }
            }
            switchRow(R.string.chat_panel_attachments, attachmentsVisible, onToggleAttachments)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.nav_permissions), Modifier.weight(1f))
                TextButton(onClick = onRequestPermission) { Text(permissionState.name) }
            }
            switchRow(R.string.chat_panel_voice_input, voiceEnabled, onToggleVoice)
            switchRow(R.string.chat_panel_camera, cameraEnabled, onToggleCamera)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                (0..2).forEach { mode ->
                    FilterChip(selected = mode == selectedMode, onClick = { onModeChange(mode) }, label = { Text(stringResource(R.string.chat_panel_mode, mode + 1)) })
                }
            }
            if (maxValue > minValue) Slider(value = progress.coerceIn(minValue, maxValue), onValueChange = onProgressChange, valueRange = minValue..maxValue)
            switchRow(R.string.chat_panel_auto_scroll, autoScroll, onToggleAutoScroll)
            switchRow(R.string.chat_panel_compact_mode, compactMode, onToggleCompactMode)
            Text(stringResource(R.string.chat_panel_font_size))
            Slider(value = fontScale, onValueChange = onFontScaleChange, valueRange = 0.5f..2f)
            TextButton(onClick = onClearHistory) { Text(stringResource(R.string.clear_chat_history)) }
            Row {
                TextButton(onClick = onExport) { Text(stringResource(R.string.export)) }
                TextButton(onClick = onImport) { Text(stringResource(R.string.import_action)) }
            }
            switchRow(R.string.chat_panel_notifications, notificationsEnabled, onToggleNotifications)
            switchRow(R.string.chat_panel_sound, soundEnabled, onToggleSound)
            switchRow(R.string.chat_panel_vibration, vibrationEnabled, onToggleVibration)
            Row {
                TextButton(onClick = onOpenSettings) { Text(stringResource(R.string.settings)) }
                TextButton(onClick = onOpenHelp) { Text(stringResource(R.string.nav_help)) }
            }
            if (showVersion) Text("${stringResource(R.string.version_name)} $versionName", style = MaterialTheme.typography.labelSmall)
        }
    }

    /** A section of chats: each chat's title; a tap hands it to [onItemClick], a long press to [onItemLongClick]. */
    @OptIn(ExperimentalFoundationApi::class)
    @JvmStatic
    @Composable
    fun ChatSection(items: List<ChatHistory>, onItemClick: (ChatHistory) -> Unit, onItemLongClick: (ChatHistory) -> Unit, modifier: Modifier) {
        Column(modifier.fillMaxWidth()) {
            items.forEach { chat ->
                Text(
                    chat.title,
                    modifier = Modifier.fillMaxWidth()
                        .combinedClickable(onClick = { onItemClick(chat) }, onLongClick = { onItemLongClick(chat) })
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
