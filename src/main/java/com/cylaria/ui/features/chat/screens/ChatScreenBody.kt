package com.cylaria.ui.features.chat.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylaria.R
import com.cylaria.core.tools.ToolProgressEvent
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.ui.common.markdown.LocalGenUiMessageSender
import com.cylaria.ui.common.markdown.StreamMarkdownText
import com.cylaria.ui.features.chat.components.AutoSwitchCharacterCardCollector
import com.cylaria.ui.features.chat.components.ChatAnimatedContentNested7
import com.cylaria.ui.features.chat.components.PersistentState
import com.cylaria.ui.features.chat.components.PreferenceStateLoader
import com.cylaria.ui.features.chat.components.ChatHistoryPanel
import com.cylaria.ui.features.chat.components.ChatStyle
import com.cylaria.ui.features.chat.components.MessageRevertDialog
import com.cylaria.ui.features.chat.components.MessageRevertMode
import com.cylaria.ui.features.chat.components.RollbackPreviewLoader
import com.cylaria.ui.features.chat.components.StreamInfo
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceFileChange
import com.cylaria.ui.permissions.PermissionDialogContent
import com.cylaria.core.tools.ToolHandler
import com.cylaria.ui.features.chat.components.shareMessageAsImage
import com.cylaria.ui.features.chat.components.style.bubble.MessageBubbleByRole
import com.cylaria.ui.features.chat.components.attachments.ChatAttachment
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.chat.viewmodel.SaveHistoryLambda
import com.cylaria.ui.features.chat.viewmodel.deleteBackMessage
import com.cylaria.ui.features.chat.viewmodel.resendEditedMessage
import com.cylaria.ui.features.chat.viewmodel.rollbackMessage
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * The chat body inside the scaffold: the header with the chat list toggle and counters, the chat
 * list when it is open, and the messages, whose reply streams in while it is produced.
 */
@Composable
internal fun ChatScreenContent(
    innerPadding: PaddingValues,
    showInputProcessing: Boolean,
    viewModel: ChatViewModel,
    coroutineScope: CoroutineScope,
    onNavigateToSettings: () -> Unit,
    onNavigateToModelConfig: () -> Unit,
    onNavigateToUserPreferences: () -> Unit,
    apiEndpoint: String,
    apiKey: String,
    modelName: String,
    secondaryContainerColor: Color,
    onSecondaryContainerColor: Color,
    primaryContainerColor: Color,
    onPrimaryContainerColor: Color,
    tertiaryColor: Color,
    inversePrimaryColor: Color,
    tertiaryTranslucentColor: Color,
    accentTextColor: Color,
    hasBackgroundImage: Boolean,
    editingMessageIndex: Int?,
    onEditingMessageIndexChange: (Int?) -> Unit,
    editingMessageText: String,
    onEditingMessageTextChange: (String) -> Unit,
    onToolbarHiddenChange: (Boolean) -> Unit,
    onScrollOffsetChange: (Float) -> Unit,
    onInputBarOffsetChange: (Float) -> Unit,
    scrollState: ScrollState,
    onAutoScrollChange: (Boolean) -> Unit,
    chatStyle: ChatStyle,
    listState: LazyListState,
    characterCardManager: CharacterCardManager,
    onNavigateToCharacterCards: () -> Unit,
    onNavigateToTokenConfig: () -> Unit,
    attachments: List<ChatAttachment>,
    chatHistory: List<ChatMessage>,
    showChatHistorySelector: Boolean,
    enableThinkingMode: Boolean,
    isToolbarHidden: Boolean,
    scrollOffset: Float,
    inputBarOffset: Float,
    autoScrollEnabled: Boolean,
    chatHistories: List<ChatHistory>,
    currentChatId: String?,
    compactMode: Boolean,
    userAvatarUri: String?,
    aiAvatarUri: String?,
    showAvatars: Boolean,
    fontSize: Float,
    enableAiPlanning: Boolean,
    planItems: List<String>,
    showThinking: Boolean,
    enableMemory: Boolean,
    enableTools: Boolean,
    summaryTokenThreshold: Float,
    toolProgress: ToolProgressEvent?,
    currentWindowSize: Int,
    contextLength: Float,
    useCustomFont: Boolean,
    customFontName: String?,
    onShowFontDialog: (Boolean) -> Unit,
) {
    val pendingApproval by viewModel.pendingToolApproval.collectAsState()
    val context = LocalContext.current
    var editingChat by remember { mutableStateOf<ChatHistory?>(null) }
    var editingMessage by remember { mutableStateOf<Pair<Int, ChatMessage>?>(null) }
    // Multi-select: the mode, the selected message indices and whether a share is being drawn.
    val selectionMode = remember { mutableStateOf(false) }
    val selectedMessages = remember { mutableStateOf<Set<Int>>(emptySet()) }
    val isSharingSelection = remember { mutableStateOf(false) }
    // The chat list's option to switch the character card with the chat: read once from the
    // screen store, saved on each change, and handed to the view model whenever it changes.
    val autoSwitchCharacterCard = remember { mutableStateOf(false) }
    @Suppress("UNCHECKED_CAST")
    val savedAutoSwitch = remember { PersistentState(autoSwitchCharacterCard as MutableState<Any?>, coroutineScope, context) }
    LaunchedEffect(Unit) {
        PreferenceStateLoader(context, autoSwitchCharacterCard, false, "chat_history_auto_switch_character_card", null)
    }
    LaunchedEffect(autoSwitchCharacterCard.value) {
        AutoSwitchCharacterCardCollector(viewModel, autoSwitchCharacterCard)(this)
    }
    // "Roll back" asks first: the message's index waits here while the workspace changes that
    // rolling back would undo are loaded for the dialog.
    val pendingRollbackIndex = remember { mutableStateOf<Int?>(null) }
    val rollbackPreview = remember { mutableStateOf<List<WorkspaceFileChange>>(emptyList()) }
    // An edited message to send again waits here too when the chat has a workspace to rewind.
    val pendingEditContent = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(pendingRollbackIndex.value) { RollbackPreviewLoader(viewModel, pendingRollbackIndex, rollbackPreview) }
    // Once a scroll stops, auto-scroll is on exactly when the messages are within 80 px of the bottom:
    // the screen's own scrolls end there, a user who scrolled up to read turns it off.
    LaunchedEffect(scrollState.isScrollInProgress) {
        if (!scrollState.isScrollInProgress) onAutoScrollChange(scrollState.maxValue - scrollState.value <= 80)
    }
    Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
        AnimatedVisibility(visible = selectionMode.value) {
            ChatAnimatedContentNested7(
                selectionMode, selectedMessages, chatHistory.indices.toSet(), viewModel, context,
                primaryContainerColor.toArgb().toLong(), secondaryContainerColor.toArgb().toLong(),
                onPrimaryContainerColor.toArgb().toLong(), onSecondaryContainerColor.toArgb().toLong(),
                MaterialTheme.colorScheme.tertiaryContainer.toArgb().toLong(),
                MaterialTheme.colorScheme.onTertiaryContainer.toArgb().toLong(),
                MaterialTheme.colorScheme.surfaceVariant.toArgb().toLong(),
                MaterialTheme.colorScheme.onSurfaceVariant.toArgb().toLong(),
                chatStyle, isSharingSelection,
            )(this)
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(onClick = { viewModel.toggleSidebar() }) { Text(stringResource(R.string.import_export_chats)) }
            TextButton(onClick = { viewModel.createNewChat() }) { Text(stringResource(R.string.new_chat)) }
            Spacer(Modifier.weight(1f))
            val windowTokens = (contextLength * 1024).toInt()
            Text(
                stringResource(R.string.chat_context_usage, currentWindowSize, windowTokens),
                style = MaterialTheme.typography.labelSmall,
            )
            TextButton(onClick = { viewModel.enableTools.value = !enableTools }) {
                Text(stringResource(if (enableTools) R.string.chat_tools_on else R.string.chat_tools_off))
            }
            TextButton(onClick = { viewModel.showWorkspace.value = true }) { Text(stringResource(R.string.workspace)) }
            TextButton(onClick = { viewModel.enableAiPlanning.value = !enableAiPlanning }) {
                Text(stringResource(if (enableAiPlanning) R.string.chat_plan_on else R.string.chat_plan_off))
            }
        }
        toolProgress?.let { progress ->
            Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                Text("${progress.toolName}: ${progress.message}", style = MaterialTheme.typography.labelSmall)
                LinearProgressIndicator(progress = { progress.progress }, modifier = Modifier.fillMaxWidth())
            }
        }
        if (showChatHistorySelector) {
            ChatHistoryPanel(
                chats = chatHistories,
                currentChatId = currentChatId,
                onSelect = { viewModel.onChatSelected(it) },
                onDelete = { viewModel.deleteChat(it) },
                modifier = Modifier.fillMaxWidth().weight(0.5f),
                onEdit = { editingChat = it },
                onMoveUp = { viewModel.moveChatUp(it) },
                onDeleteGroup = { viewModel.deleteGroup(it, deleteChats = true) },
                autoSwitchCharacterCard = autoSwitchCharacterCard.value,
                onAutoSwitchCharacterCardChange = { savedAutoSwitch.value = it },
            )
        }
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(scrollState).padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (chatHistory.isEmpty()) {
                Text(
                    stringResource(R.string.chat_empty_hint),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(vertical = 24.dp),
                )
            }
            // A GenUI block's "send to the assistant" sends its text as the user's next message.
            val sendFromGenUi: (String) -> Unit = { text ->
                viewModel.onPromptChanged(TextFieldValue(text))
                viewModel.sendUserMessage()
            }
            chatHistory.forEachIndexed { index, message ->
                CompositionLocalProvider(LocalGenUiMessageSender provides sendFromGenUi) {
                ChatMessageItem(
                    message = message,
                    chatStyle = chatStyle,
                    fontSize = fontSize,
                    userColor = primaryContainerColor,
                    onUserColor = onPrimaryContainerColor,
                    aiColor = secondaryContainerColor,
                    onAiColor = onSecondaryContainerColor,
                    onDelete = { viewModel.deleteMessage(index) },
                    onQuote = { viewModel.messageProcessingDelegate.replyToMessage.value = message },
                    onSpeak = { viewModel.speakMessageAt(index) },
                    onDeleteFrom = { viewModel.chatHistoryDelegate.coroutineScope.launch { viewModel.deleteBackMessage(index) } },
                    onEdit = { editingMessage = index to message },
                    onRollback = {
                        pendingEditContent.value = null
                        pendingRollbackIndex.value = index
                    },
                    onShare = { shareMessageAsImage(viewModel, context, index, chatStyle) },
                    selected = if (selectionMode.value) index in selectedMessages.value else null,
                    onToggleSelected = {
                        val current = selectedMessages.value
                        selectedMessages.value = if (index in current) current - index else current + index
                    },
                    onMultiSelect = {
                        selectedMessages.value = setOf(index)
                        selectionMode.value = true
                    },
                )
                }
            }
        }
        // While the history panel is open a dimmed scrim covers the messages; a tap on it closes
        // the panel.
        if (showChatHistorySelector) {
            Box(
                modifier = Modifier.fillMaxSize()
                    .pointerInput(viewModel) { StreamInfo(viewModel).invoke(this) }
                    .background(Color.Black.copy(alpha = 0.3f)),
            )
        }
        }
    }
    pendingRollbackIndex.value?.let { index ->
        val editedContent = pendingEditContent.value
        MessageRevertDialog(
            if (editedContent != null) MessageRevertMode.EDIT_AND_RESEND else MessageRevertMode.ROLLBACK,
            rollbackPreview.value,
            onDismiss = {
                pendingRollbackIndex.value = null
                pendingEditContent.value = null
            },
            onConfirm = {
                pendingRollbackIndex.value = null
                pendingEditContent.value = null
                viewModel.chatHistoryDelegate.coroutineScope.launch {
                    if (editedContent != null) viewModel.resendEditedMessage(index, editedContent) else viewModel.rollbackMessage(index)
                }
            },
        )
    }
    editingChat?.let { chat ->
        ChatEditDialog(chat, onSave = { title, group ->
            viewModel.editChat(chat.id, title, group)
            editingChat = null
        }, onDismiss = { editingChat = null })
    }
    editingMessage?.let { (index, message) ->
        MessageEditDialog(message.content, onSave = { text ->
            val chatId = currentChatId
            if (chatId != null) {
                viewModel.chatHistoryDelegate.coroutineScope.launch { SaveHistoryLambda(viewModel)(chatId, message.copy(content = text)) }
            }
            editingMessage = null
        }, onDismiss = { editingMessage = null },
            // The user's own message can be sent again as edited. A chat with a workspace asks
            // first (the workspace is rewound too); any other resends at once.
            onResend = if (message.sender != "user") null else { text ->
                editingMessage = null
                val workspace = chatHistories.firstOrNull { it.id == currentChatId }?.workspace
                if (workspace != null && !workspace.isBlank()) {
                    pendingEditContent.value = text
                    pendingRollbackIndex.value = index
                } else {
                    viewModel.chatHistoryDelegate.coroutineScope.launch { viewModel.resendEditedMessage(index, text) }
                }
            })
    }
    pendingApproval?.let { request ->
        // The permission dialog: the call's description, the tool and its parameters.
        PermissionDialogContent(
            title = ToolHandler.getInstance(LocalContext.current).getToolDescription(request.tool),
            subtitle = request.tool.name,
            onConfirm = { viewModel.answerToolApproval(true) },
            onCancel = { viewModel.answerToolApproval(false) },
            onDismiss = { viewModel.answerToolApproval(false) },
            colors = MaterialTheme.colorScheme,
            tool = request.tool,
        )
    }
}

/** One message: the user's on the right, the model's (rendered as Markdown) on the left. */
@Composable
private fun ChatMessageItem(
    message: ChatMessage,
    chatStyle: ChatStyle,
    fontSize: Float,
    userColor: Color,
    onUserColor: Color,
    aiColor: Color,
    onAiColor: Color,
    onDelete: () -> Unit,
    onQuote: () -> Unit,
    onSpeak: () -> Unit,
    onDeleteFrom: () -> Unit,
    onEdit: () -> Unit,
    onRollback: () -> Unit,
    onShare: () -> Unit,
    selected: Boolean?,
    onToggleSelected: () -> Unit,
    onMultiSelect: () -> Unit,
) {
    val clipboard = LocalClipboardManager.current
    val isUser = message.sender == "user"
    val label = when (message.sender) {
        "user" -> stringResource(R.string.chat_sender_user)
        "summary" -> stringResource(R.string.dashboard_summary)
        else -> message.roleName.ifBlank { stringResource(R.string.export_assistant) }
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = if (isUser && chatStyle == ChatStyle.BUBBLE) Alignment.End else Alignment.Start,
    ) {
        // In multi-select each message carries its check box.
        if (selected != null) {
            Checkbox(checked = selected, onCheckedChange = { onToggleSelected() })
        }
        // The bubble style draws the message through the message bubbles.
        if (chatStyle == ChatStyle.BUBBLE) {
            MessageBubbleByRole(
                message, userColor, aiColor, onUserColor, onAiColor,
                MaterialTheme.colorScheme.tertiaryContainer, MaterialTheme.colorScheme.onTertiaryContainer,
            )
        } else {
        Text(label, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        val shape = RoundedCornerShape(12.dp)
        Box(
            modifier = if (chatStyle == ChatStyle.BUBBLE) {
                Modifier.background(if (isUser) userColor else aiColor, shape).padding(10.dp)
            } else {
                Modifier.padding(vertical = 2.dp)
            },
        ) {
            val color = if (chatStyle == ChatStyle.BUBBLE) (if (isUser) onUserColor else onAiColor) else MaterialTheme.colorScheme.onSurface
            if (isUser) {
                Text(message.content, color = color, fontSize = fontSize.sp)
            } else {
                StreamMarkdownText(message.content, color = color, fontSize = fontSize)
            }
        }
        }
        Row {
            Text(
                stringResource(R.string.chat_copy),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.clickable { clipboard.setText(AnnotatedString(message.content)) }.padding(4.dp),
            )
            if (!isUser) {
                Text(
                    stringResource(R.string.chat_read_aloud),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.clickable(onClick = onSpeak).padding(4.dp),
                )
            }
            Text(
                stringResource(R.string.share_selected),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.clickable(onClick = onShare).padding(4.dp),
            )
            Text(
                stringResource(R.string.multi_select),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.clickable(onClick = onMultiSelect).padding(4.dp),
            )
            Text(
                stringResource(R.string.chat_quote),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.clickable(onClick = onQuote).padding(4.dp),
            )
            Text(
                stringResource(R.string.edit),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.clickable(onClick = onEdit).padding(4.dp),
            )
            // A user's message can be rolled back: the chat and its workspace return to how they
            // stood before it was sent.
            if (isUser) {
                Text(
                    stringResource(R.string.confirm_rollback_confirm),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.clickable(onClick = onRollback).padding(4.dp),
                )
            }
            Text(
                stringResource(R.string.chat_delete_message),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.error,
                modifier = Modifier.clickable(onClick = onDelete).padding(4.dp),
            )
            Text(
                stringResource(R.string.chat_delete_from_here),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.error,
                modifier = Modifier.clickable(onClick = onDeleteFrom).padding(4.dp),
            )
        }
    }
}

/** The "working" notice above the input while a reply is produced. */
@Composable
internal fun ChatLoadingOverlay(
    viewModel: ChatViewModel,
    bottomPadding: Dp,
    userMessage: TextFieldValue,
    backgroundColor: Color,
) {
    val state by viewModel.inputProcessingState.collectAsState()
    Box(modifier = Modifier.fillMaxSize().padding(bottom = bottomPadding + 8.dp), contentAlignment = Alignment.BottomCenter) {
        Surface(shape = RoundedCornerShape(16.dp), color = backgroundColor.copy(alpha = 0.9f), tonalElevation = 4.dp) {
            Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(modifier = Modifier.size(14.dp), strokeWidth = 2.dp)
                Spacer(Modifier.width(8.dp))
                Text(
                    stringResource(R.string.chat_working),
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.surface,
                )
            }
        }
    }
}

/** Edits the text of one stored message. */
@Composable
private fun MessageEditDialog(initial: String, onSave: (String) -> Unit, onDismiss: () -> Unit, onResend: ((String) -> Unit)? = null) {
    var text by remember { mutableStateOf(initial) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.edit)) },
        text = { OutlinedTextField(text, { text = it }, modifier = Modifier.fillMaxWidth()) },
        confirmButton = {
            Row {
                if (onResend != null) {
                    TextButton(onClick = { onResend(text) }) { Text(stringResource(R.string.confirm_edit_and_resend_confirm)) }
                }
                TextButton(onClick = { onSave(text) }) { Text(stringResource(R.string.save)) }
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}
