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
}
