package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import com.cylaria.data.model.CharacterCard
import com.cylaria.ui.features.chat.components.style.bubble.MessageBubbleByRole
import com.cylaria.ui.features.chat.components.style.cursor.renderMessageByRole
import com.cylaria.ui.features.chat.viewmodel.HistoryDisplayMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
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
import kotlinx.coroutines.CancellationException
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
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Stop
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
        } catch (e: CancellationException) {
            throw e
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
        onClick: callbacks.NullaryFunction,
        modifier: Modifier,
        iconRes: Int?,
        count: Int,
        label: String,
        description: String,
        onLongClick: callbacks.NullaryFunction,
    ) {
        val color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
        Row(
            modifier = modifier.clip(RoundedCornerShape(8.dp))
                .combinedClickable(onClick = { onClick.invoke() }, onLongClick = { onLongClick.invoke() })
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
        onClose: callbacks.NullaryFunction,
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
            IconButton(onClick = { onClose.invoke() }) { Icon(Icons.Default.Close, contentDescription = stringResource(R.string.close)) }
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
    fun ChatSection(items: List<ChatHistory>, onItemClick: callbacks.UnaryFunction, onItemLongClick: callbacks.UnaryFunction, modifier: Modifier) {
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

    /**
     * A chat on one screen: the search bar while [searchVisible] or [searchActive], the loading
     * bar, [messages] drawn in [style] in [listState]'s list, the typing line, the slash-command
     * suggestions while [showSuggestions], and the input, whose text goes to [onValueChange] and,
     * sent while [canSend], [enabled] and [isConnected], to [onSend]. The attach button flips
     * [attachMenuVisible] and hands its new value to [onAttach]; [onScroll] hears the first
     * visible message.
     */
    @JvmStatic
    @Composable
    fun ChatScreen(
        modifier: Modifier,
        suggestionScrollState: ScrollState,
        viewModel: ChatViewModel,
        loading: Boolean,
        messages: List<ChatMessage2>,
        isTyping: Boolean,
        isConnected: Boolean,
        backgroundColor: Color,
        surfaceColor: Color,
        textColor: Color,
        hintColor: Color,
        accentColor: Color,
        iconColor: Color,
        borderColor: Color,
        disabledColor: Color,
        expanded: Boolean,
        attachMenuVisible: MutableState<Boolean>,
        searchVisible: MutableState<Boolean>,
        enabled: Boolean,
        onValueChange: (String) -> Unit,
        inputHeight: Dp,
        onSend: (String) -> Unit,
        bottomPadding: Dp,
        onAttach: (Boolean) -> Unit,
        inputScrollState: ScrollState,
        showSuggestions: Boolean,
        onSuggestionClick: (String) -> Unit,
        scope: CoroutineScope,
        results: List<Any?>,
        query: String,
        searchActive: Boolean,
        currentIndex: Int?,
        totalCount: Int?,
        canSend: Boolean,
        style: ChatStyle,
        listState: LazyListState,
        onScroll: (Int) -> Unit,
        elevation: Dp,
    ) {
        var text by remember { mutableStateOf("") }
        LaunchedEffect(listState.firstVisibleItemIndex) { onScroll(listState.firstVisibleItemIndex) }
        Column(modifier.fillMaxSize().background(backgroundColor).padding(bottom = bottomPadding)) {
            ChatSearchBar(Modifier, viewModel, searchVisible.value || searchActive, results, query, searchActive, currentIndex, totalCount) { searchVisible.value = false }
            if (loading) LinearProgressIndicator(Modifier.fillMaxWidth(), color = accentColor)
            LazyColumn(Modifier.weight(1f).fillMaxWidth(), state = listState) {
                itemsIndexed(messages) { index, message ->
                    if (style == ChatStyle.BUBBLE) {
                        MessageBubbleByRole(message, accentColor, surfaceColor, textColor, textColor, borderColor, hintColor, index = index)
                    } else {
                        renderMessageByRole(message, accentColor.toArgb().toLong(), surfaceColor.toArgb().toLong(), textColor.toArgb().toLong(), textColor.toArgb().toLong(), borderColor.toArgb().toLong(), hintColor.toArgb().toLong(), surfaceColor.toArgb().toLong(), hintColor.toArgb().toLong(), false)
                    }
                }
            }
            if (isTyping) Text(stringResource(R.string.chat_screen_typing), Modifier.padding(horizontal = 16.dp), color = hintColor, style = MaterialTheme.typography.labelMedium)
            if (showSuggestions) {
                Row(Modifier.fillMaxWidth().horizontalScroll(suggestionScrollState).padding(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    viewModel.getMatchingCommands(text).forEach { suggestion ->
                        AssistChip(onClick = { onSuggestionClick(suggestion.command) }, label = { Text(suggestion.command) })
                    }
                }
            }
            Surface(color = surfaceColor, tonalElevation = elevation, shadowElevation = elevation) {
                Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = { attachMenuVisible.value = !attachMenuVisible.value; onAttach(attachMenuVisible.value) }, enabled = enabled) {
                        Icon(Icons.Default.AttachFile, contentDescription = stringResource(R.string.attach_file), tint = if (enabled) iconColor else disabledColor)
                    }
                    OutlinedTextField(
                        value = text,
                        onValueChange = { text = it; onValueChange(it) },
                        modifier = Modifier.weight(1f).heightIn(min = inputHeight).verticalScroll(inputScrollState),
                        enabled = enabled,
                        placeholder = { Text(stringResource(R.string.chat_input_label), color = hintColor) },
                        maxLines = if (expanded) 10 else 4,
                    )
                    val sendEnabled = enabled && canSend && isConnected && text.isNotBlank()
                    IconButton(
                        onClick = {
                            onSend(text)
                            text = ""
                            scope.launch { if (messages.isNotEmpty()) listState.animateScrollToItem(messages.lastIndex) }
                        },
                        enabled = sendEnabled,
                    ) {
                        Icon(Icons.Default.Send, contentDescription = stringResource(R.string.send), tint = if (sendEnabled) accentColor else disabledColor)
                    }
                }
            }
        }
    }

    /**
     * The chat list as a panel: [leadingSlot], [title] of [subtitle], [actions] and [trailingSlot]
     * in its top row, [headerContent] and the current [characterCard]'s name below, then the
     * [searchText] field ([onSearchChange]), the display-mode choice ([onDisplayModeChange]), and
     * [chats] matching the search in [listState]'s list. A tap opens a chat ([onSelect]); while
     * [isEditable] it marks it instead ([onToggleSelected]), and the marked [selectedIds] can be
     * deleted together ([onDeleteSelected]). The multi-select button hands the new mode to
     * [onEditableChange]; [footerContent] and the [footerTitle] button ([onFooterClick]) close it.
     */
    @JvmStatic
    @Composable
    fun ChatPanel(
        modifier: Modifier,
        onSearchChange: (String) -> Unit,
        onToggleSelected: (String) -> Unit,
        onSelect: (String) -> Unit,
        trailingSlot: @Composable () -> Unit,
        leadingSlot: @Composable () -> Unit,
        headerContent: @Composable () -> Unit,
        actions: @Composable RowScope.() -> Unit,
        footerContent: @Composable ColumnScope.() -> Unit,
        title: @Composable (String) -> Unit,
        chats: List<ChatHistory>,
        searchText: String,
        selectedIds: Set<String>,
        listState: LazyListState,
        onFooterClick: () -> Unit,
        subtitle: String,
        onDisplayModeChange: (HistoryDisplayMode) -> Unit,
        displayMode: HistoryDisplayMode,
        onDeleteSelected: (Set<String>) -> Unit,
        isEditable: Boolean,
        onEditableChange: (Boolean) -> Unit,
        characterCard: CharacterCard?,
        footerTitle: String,
    ) {
        Column(modifier.fillMaxWidth()) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                leadingSlot()
                Box(Modifier.weight(1f)) { title(subtitle) }
                actions()
                TextButton(onClick = { onEditableChange(!isEditable) }) { Text(stringResource(if (isEditable) R.string.cancel_selection else R.string.multi_select)) }
                trailingSlot()
            }
            headerContent()
            if (characterCard != null) Text(characterCard.name, Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.labelLarge)
            OutlinedTextField(
                value = searchText,
                onValueChange = onSearchChange,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.search)) },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            )
            Row(Modifier.padding(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                HistoryDisplayMode.values().forEach { mode ->
                    FilterChip(selected = mode == displayMode, onClick = { onDisplayModeChange(mode) }, label = { Text(stringResource(displayModeLabel(mode))) })
                }
            }
            if (isEditable && selectedIds.isNotEmpty()) {
                Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.selected_count, selectedIds.size), Modifier.weight(1f))
                    TextButton(onClick = { onDeleteSelected(selectedIds) }) { Text(stringResource(R.string.delete)) }
                }
            }
            LazyColumn(Modifier.weight(1f, fill = false).fillMaxWidth(), state = listState) {
                items(chats.filter { searchText.isBlank() || it.title.contains(searchText, ignoreCase = true) }, key = { it.id }) { chat ->
                    Row(
                        Modifier.fillMaxWidth().clickable { if (isEditable) onToggleSelected(chat.id) else onSelect(chat.id) }.padding(horizontal = 16.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (isEditable) Checkbox(checked = chat.id in selectedIds, onCheckedChange = { onToggleSelected(chat.id) })
                        Text(chat.title, maxLines = 1, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
            footerContent()
            TextButton(onClick = onFooterClick, modifier = Modifier.padding(horizontal = 8.dp)) { Text(footerTitle) }
        }
    }

    private fun displayModeLabel(mode: HistoryDisplayMode): Int = when (mode) {
        HistoryDisplayMode.CURRENT_CHARACTER_ONLY -> R.string.chat_panel_mode_current_character
        HistoryDisplayMode.BY_CHARACTER_CARD -> R.string.chat_panel_mode_by_character
        HistoryDisplayMode.ALL -> R.string.chat_panel_mode_all
    }

    /**
     * The selected messages' toolbar: [count] selected and, when [showIcon], the menu button
     * ([onOpen], while [enabled]); the menu, open while [expanded] and closed by [onDismiss],
     * starts or ends multi-select ([onToggle]), selects all ([onSelect]) and edits (one message),
     * copies or deletes the selection.
     */
    @JvmStatic
    @Composable
    fun ChatToolbar(
        expanded: Boolean,
        onOpen: () -> Unit,
        enabled: Boolean,
        onDismiss: () -> Unit,
        count: Int,
        onToggle: (Boolean) -> Unit,
        showIcon: Boolean,
        onSelect: (Boolean) -> Unit,
        onEdit: () -> Unit,
        onDelete: () -> Unit,
        onCopy: () -> Unit,
    ) {
        Box {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (count > 0) Text(stringResource(R.string.selected_count, count), style = MaterialTheme.typography.labelLarge)
                if (showIcon) IconButton(onClick = onOpen, enabled = enabled) { Icon(Icons.Default.MoreVert, contentDescription = stringResource(R.string.more_options)) }
            }
            DropdownMenu(expanded = expanded, onDismissRequest = onDismiss) {
                val choose = { action: () -> Unit -> { action(); onDismiss() } }
                DropdownMenuItem(text = { Text(stringResource(if (count > 0) R.string.cancel_selection else R.string.multi_select)) }, onClick = choose { onToggle(count == 0) })
                DropdownMenuItem(text = { Text(stringResource(R.string.select_all)) }, onClick = choose { onSelect(true) })
                DropdownMenuItem(text = { Text(stringResource(R.string.edit)) }, onClick = choose(onEdit), enabled = count == 1)
                DropdownMenuItem(text = { Text(stringResource(R.string.copy)) }, onClick = choose(onCopy), enabled = count > 0)
                DropdownMenuItem(text = { Text(stringResource(R.string.delete)) }, onClick = choose(onDelete), enabled = count > 0)
            }
        }
    }

    /**
     * A suggestion row: the [suggestion] with its [timestamp] below; a tap calls [onClick] (re-run
     * by the markdown `MarkdownActionComposable`).
     */
    @JvmStatic
    @Composable
    fun Input(suggestion: String, timestamp: String, onClick: () -> Unit) {
        Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 8.dp)) {
            Text(suggestion, style = MaterialTheme.typography.bodyMedium)
            if (timestamp.isNotEmpty()) Text(timestamp, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }

    /**
     * The input row: a text field bound to [inputState], a camera button calling
     * [onTakePictureClick], and send ([onSendClick]) or, while [isProcessing], stop ([onStopClick])
     * (re-run by the markdown `MarkdownDispatchLambda`).
     */
    @JvmStatic
    @Composable
    fun renderInput(
        inputState: MutableState<String>,
        onSendClick: callbacks.NullaryFunction,
        onStopClick: callbacks.NullaryFunction,
        onTakePictureClick: callbacks.NullaryFunction,
        isProcessing: Boolean,
    ) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { onTakePictureClick.invoke() }, enabled = !isProcessing) {
                Icon(androidx.compose.material.icons.Icons.Filled.CameraAlt, contentDescription = stringResource(R.string.attach_camera_photo))
            }
            OutlinedTextField(
                value = inputState.value,
                onValueChange = { inputState.value = it },
                modifier = Modifier.weight(1f),
                placeholder = { Text(stringResource(R.string.chat_input_hint)) },
                enabled = !isProcessing,
            )
            if (isProcessing) {
                IconButton(onClick = { onStopClick.invoke() }) {
                    Icon(androidx.compose.material.icons.Icons.Filled.Stop, contentDescription = stringResource(R.string.api_key_pool_stop))
                }
            } else {
                IconButton(onClick = { onSendClick.invoke() }, enabled = inputState.value.isNotBlank()) {
                    Icon(androidx.compose.material.icons.Icons.Filled.Send, contentDescription = stringResource(R.string.send))
                }
            }
        }
    }
}
