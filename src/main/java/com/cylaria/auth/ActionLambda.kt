/*
 * Bundles up to three captured values with a case number into one no-argument callback and, when
 * invoked, runs the single UI action that case selects. Those actions include flipping Compose
 * state, calling passed-in callbacks, copying text to the clipboard, opening links or files
 * through intents, and launching coroutine work on a scope it was given. The secondary
 * constructors only move their arguments into the three fields, so each case fixes which field
 * holds which value, whatever the argument order at the call site. No state is shared between
 * cases: each invocation reads and writes only the states, callbacks and scopes it was built with.
 */
package com.cylaria.auth

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.ClipboardManager as ComposeClipboardManager
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.functions.Function2 as BinaryFunction
import callbacks.NullaryFunction
import kotlin.jvm.functions.Function3 as TernaryFunction
import kotlin.jvm.functions.Function1 as UnaryFunction
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.core.tools.ClarifyRequest
import com.cylaria.core.tools.RequestTracker
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.backup.RoomDbBackupPreferences
import com.cylaria.data.mcp.InstalledState
import com.cylaria.data.mcp.McpAction
import com.cylaria.data.mcp.McpState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ChatMessage2
import com.cylaria.data.model.Profile
import com.cylaria.ui.error.CrashReportSaver
import com.cylaria.ui.features.agents.genui.AgentBridge
import com.cylaria.ui.features.chat.components.ChatComponents
import com.cylaria.ui.features.chat.components.GroupTarget
import com.cylaria.ui.features.chat.components.attachments.ChatAttachment
import com.cylaria.ui.features.chat.viewmodel.HistoryDisplayMode
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.chat.viewmodel.StopWorkspaceServerSuspend
import com.cylaria.ui.features.demo.screens.DemoInitCoroutine
import com.cylaria.ui.features.demo.screens.ShizukuAuthorizerCoroutine
import com.cylaria.ui.features.demo.viewmodel.DemoViewModel
import com.cylaria.ui.features.packages.screens.MarketRefreshSkillsLambda
import com.cylaria.ui.features.packages.screens.skillLoadTask
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.AnalyzePluginDeployment
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import com.cylaria.ui.features.settings.screens.RoomDbBackupLambda
import com.cylaria.terminal.TerminalEnvironment
import com.cylaria.util.AppLog
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.focus.FocusManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Runs one of several UI actions selected by [caseIndex] on the captured values. */
class ActionLambda private constructor(
    val caseIndex: Int,
    val capturedFirst: Any?,
    val capturedSecond: Any?,
    val capturedThird: Any?,
) : () -> Unit {

    /**
     * Every secondary constructor rearranges its arguments into the primary one. How a case reads
     * a value depends on the field it lands in, not on its position in the call.
     */
    constructor(capturedFirst: MutableState<*>, capturedSecond: Any?, capturedThird: MutableState<*>, caseIndex: Int) :
        this(caseIndex, capturedFirst, capturedSecond, capturedThird)

    constructor(capturedSecond: Any?, capturedFirst: MutableState<*>, capturedThird: MutableState<*>, caseIndex: Int) :
        this(caseIndex, capturedFirst, capturedSecond, capturedThird)

    constructor(capturedSecond: Any?, capturedThird: Any?, capturedFirst: Any?, caseIndex: Int) :
        this(caseIndex, capturedFirst, capturedSecond, capturedThird)

    constructor(capturedThird: Any?, capturedFirst: Any?, capturedSecond: NullaryFunction?, caseIndex: Int) :
        this(caseIndex, capturedFirst, capturedSecond, capturedThird)

    constructor(capturedThird: Any?, capturedSecond: NullaryFunction?, capturedFirst: Any?, caseIndex: Int) :
        this(caseIndex, capturedFirst, capturedSecond, capturedThird)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Each branch casts the fields to the classes that case expects. A field of another class
        // throws ClassCastException at invoke time, not at construction.
        when (caseIndex) {
            0 -> {
                val onToggleExpand = capturedSecond as NullaryFunction
                val onExitFullScreen = capturedThird as NullaryFunction
                val isFullScreen = capturedFirst as MutableState<Boolean>
                // The flag is flipped first, then the expand callback and the exit callback run in
                // that order.
                isFullScreen.value = !isFullScreen.value
                onToggleExpand()
                onExitFullScreen()
            }
            1 -> {
                val resultToSend = capturedFirst as MutableState<String?>
                val termEnv = capturedSecond as TerminalEnvironment
                val isLoading = capturedThird as MutableState<Boolean>
                // Text goes to the shell only when a result is pending. Loading and the pending
                // value are cleared either way, so a repeated invocation sends nothing.
                resultToSend.value?.let { termEnv.shell.sendInput(it) }
                isLoading.value = false
                resultToSend.value = null
            }
            2 -> {
                val onRemove = capturedSecond as NullaryFunction?
                val onDismiss = capturedThird as UnaryFunction<String, Unit>
                val attachmentName = capturedFirst as String
                // A non-null onRemove takes precedence; onDismiss with the attachment name is only
                // the fallback.
                if (onRemove != null) onRemove() else onDismiss(attachmentName)
            }
            3 -> {
                val crashLogText = capturedFirst as String
                val scope = capturedSecond as CoroutineScope
                val context = capturedThird as Context
                // Saving runs as a coroutine on the given scope, so this returns before the crash
                // text is written.
                scope.launch(block = CrashReportSaver(context, crashLogText, null))
            }
            4 -> {
                val bridge = capturedThird as AgentBridge
                val questionId = capturedFirst as String
                // A null answer leaves the bridge untouched; only a non-null answer is stored
                // under the question id.
                val answer = capturedSecond as String?
                if (answer != null) bridge.store(questionId, answer)
            }
            5 -> {
                val context = capturedSecond as Context
                val message = capturedThird as ChatMessage2
                val expanded = capturedFirst as MutableState<Boolean>
                // Copies the message content, converted to plain text, into the system clipboard
                // under a localized label. It then confirms with a short toast and sets the
                // expanded state to false.
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(
                        context.getString(R.string.chat_clipboard_label_message),
                        ChatComponents.toPlainText(message.content),
                    )
                )
                Toast.makeText(context, context.getString(R.string.message_copied), Toast.LENGTH_SHORT).show()
                expanded.value = false
            }
            6 -> {
                val chatMode = capturedSecond as HistoryDisplayMode
                val character = capturedThird as CharacterCard?
                val onCharacterSelected = capturedFirst as UnaryFunction<String?, Unit>
                // Only the first and third chat modes pass on the character's name
                onCharacterSelected(
                    when (chatMode.ordinal) {
                        // For example, ordinal 1 yields null even when a character is set, and
                        // ordinal 0 with no character also yields null.
                        0, 2 -> character?.name
                        else -> null
                    }
                )
            }
            7 -> {
                val onGroupCreated = capturedSecond as TernaryFunction<String, String, String?, Unit>
                val groupName = capturedFirst as MutableState<String>
                val groupTarget = capturedThird as MutableState<GroupTarget?>
                // Both !! reads require groupTarget to be non-null when this runs. Renaming "A" to
                // "B" calls the callback with ("A", "B", characterCardName), while "A" or a blank
                // name does not. The target is set to null in every case.
                if (groupName.value.isNotBlank() && groupName.value != groupTarget.value!!.groupName) {
                    onGroupCreated(
                        groupTarget.value!!.groupName,
                        groupName.value,
                        groupTarget.value!!.characterCardName,
                    )
                }
                groupTarget.value = null
            }
            8 -> {
                val onSubmit = capturedSecond as UnaryFunction<TextFieldValue, Unit>
                val actionUrl = capturedThird as String
                val focusHandle = capturedFirst as FocusManager
                // The range (length, length) puts the cursor after the last character, e.g. (3, 3)
                // for "abc". Focus is cleared after the submit.
                onSubmit(TextFieldValue(actionUrl, TextRange(actionUrl.length, actionUrl.length)))
                focusHandle.clearFocus()
            }
            9 -> {
                val onSelect = capturedSecond as UnaryFunction<String, Unit>
                val profile = capturedThird as Profile
                val onDismiss = capturedFirst as UnaryFunction<Boolean, Unit>
                // The chosen profile name is reported before onDismiss is called with false.
                onSelect(profile.name)
                onDismiss(false)
            }
            10 -> {
                val req = capturedSecond as ClarifyRequest
                val answerSubmitted = capturedFirst as MutableState<Boolean>
                val selectedOption = capturedThird as MutableState<String>
                // Marks the answer as submitted before resolving it. Because the entry is removed
                // from the pending map, a later invocation for the same id finds null and
                // completes nothing.
                answerSubmitted.value = true
                val requestId = req.id
                val answer = selectedOption.value.trim()
                // Resolves the pending question, if it is still waiting for an answer
                val deferred = RequestTracker.pendingAnswers.remove(requestId)
                deferred?.complete(answer)
            }
            11 -> {
                val onConfirm = capturedSecond as BinaryFunction<String, Uri?, Unit>
                val subject = capturedFirst as MutableState<String>
                val body = capturedThird as MutableState<Uri?>
                // Passes both state values as they are; the second may be null.
                onConfirm(subject.value, body.value)
            }
            12 -> {
                val context = capturedThird as Context
                val announceToVoice = capturedSecond as NullaryFunction
                val query = capturedFirst as String
                try {
                    // FLAG_ACTIVITY_NEW_TASK allows starting the activity from a context that is
                    // not an activity. The voice callback runs only when a handler was found and
                    // started.
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(query)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                        announceToVoice()
                    } else {
                        // Duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(context, context.getString(R.string.no_app_found), 1).show()
                    }
                } catch (e: Exception) {
                    // Any exception from building or starting the intent is shown with its
                    // message, or with the unknown-error text when it has none.
                    val message = e.message ?: context.getString(R.string.unknown_error)
                    BrainHelpers.showFormattedToast(context, R.string.open_link_failed, arrayOf<Any?>(message), context, 1)
                }
            }
            13 -> {
                val block = capturedThird as UnaryFunction<List<Int>, Unit>
                val dismiss = capturedSecond as NullaryFunction
                val selected = capturedFirst as MutableState<Set<Int>>
                // The set becomes a list in the set's iteration order before being handed over;
                // dismiss runs afterwards.
                block(selected.value.toList())
                dismiss()
            }
            14 -> {
                val clipboardManager = capturedThird as ComposeClipboardManager
                val resolved = capturedFirst as State<String?>
                val onSendToAgent = capturedSecond as NullaryFunction
                // A null resolved value is copied as an empty string, so the clipboard is
                // overwritten even then. The agent callback runs only after the copy.
                val sourceText = AnnotatedString(resolved.value ?: "")
                (clipboardManager as ComposeClipboardManager).setText(sourceText)
                onSendToAgent()
            }
            15 -> {
                val context = capturedSecond as Context
                val tempFile = capturedThird as File
                val attachment = capturedFirst as com.cylaria.ui.features.chat.components.attachments.ChatAttachment
                val attachMime = attachment.mimeType
                val attachName = attachment.fileName
                try {
                    // The authority is the application package name plus ".fileprovider" and must
                    // match the app's declared FileProvider. Otherwise getUriForFile throws, and
                    // the generic catch below logs it.
                    val authority = "${context.applicationContext.packageName}.fileprovider"
                    val uri = FileProvider.getUriForFile(context, authority, tempFile)
                    val mimeType = if (attachMime.isBlank()) "*/*" else attachMime
                    val viewIntent = Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, mimeType)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    context.startActivity(viewIntent)
                } catch (e: ActivityNotFoundException) {
                    // No app can view the file: only a toast with the file name is shown, nothing
                    // is logged.
                    BrainHelpers.showFormattedToast(context, R.string.file_open_failed, arrayOf<Any?>(attachName), context, 0)
                } catch (e: Exception) {
                    // Any other failure is logged under the viewer tag before the same toast is
                    // shown.
                    AppLog.errorWithThrowable("AttachmentViewerDialog", "openFile failed", e)
                    BrainHelpers.showFormattedToast(context, R.string.file_open_failed, arrayOf<Any?>(attachName), context, 0)
                }
            }
            16 -> {
                val capturedBitmap = capturedFirst as MutableState<Bitmap?>
                val bitmap = capturedSecond as Bitmap
                val showZoomSheet = capturedThird as MutableState<Boolean>
                // The bitmap is stored before the sheet flag is set to true.
                capturedBitmap.value = bitmap
                showZoomSheet.value = true
            }
            17 -> {
                val focusManager = capturedSecond as FocusManager
                val viewModel = capturedThird as ChatViewModel
                val onDismiss = capturedFirst as MutableState<Boolean>
                // Clears focus, resets the composer and forces the sending flag off before setting
                // the dismiss state to true.
                focusManager.clearFocus()
                viewModel.resetComposer()
                viewModel.isSending.value = false
                onDismiss.value = true
            }
            18 -> {
                val viewModel = capturedSecond as ChatViewModel
                val history = capturedThird as ChatHistory
                val onDismiss = capturedFirst as MutableState<Boolean>
                val chatId = history.chatId
                val delegate = viewModel.chatHistoryDelegate
                // Two coroutines start on different scopes, one for the chat's read update and one
                // for stopping its workspace server. Neither is awaited, so the dismiss state
                // becomes false at once.
                delegate.scope.launch(block = com.cylaria.services.core.ChatReadUpdater(delegate, chatId, null))
                viewModel.viewModelScope.launch(block = StopWorkspaceServerSuspend(viewModel, chatId, null))
                onDismiss.value = false
            }
            19 -> {
                val scope = capturedSecond as CoroutineScope
                val viewModel = capturedThird as DemoViewModel
                val context = capturedFirst as Context
                // Initialization runs on the IO dispatcher, off the calling thread.
                scope.launch(Dispatchers.IO, block = DemoInitCoroutine(viewModel, context, null))
            }
            20 -> {
                val scope = capturedSecond as CoroutineScope
                val isShizukuRequesting = capturedFirst as MutableState<Boolean>
                val autoRunStarted = capturedThird as MutableState<Boolean>
                // The authorizer gets this same scope and both flags and runs on the IO
                // dispatcher.
                scope.launch(
                    Dispatchers.IO,
                    block = ShizukuAuthorizerCoroutine(scope, isShizukuRequesting, autoRunStarted, null),
                )
            }
            21 -> {
                val currentServers = capturedSecond as List<String>
                val onServersChanged = capturedThird as UnaryFunction<List<String>, Unit>
                val urlInput = capturedFirst as MutableState<String>
                // With servers ["a"], an input of "b" reports ["a", "b"] and empties the field. An
                // input of "a" or a blank input changes nothing and keeps the text.
                if (urlInput.value.isNotBlank() && urlInput.value !in currentServers) {
                    onServersChanged(currentServers + urlInput.value)
                    urlInput.value = ""
                }
            }
            22 -> {
                val onServersChanged = capturedSecond as UnaryFunction<List<String>, Unit>
                val servers = capturedThird as List<String>
                val url = capturedFirst as String
                // List minus drops only the first match, so removing "a" from ["a", "b", "a"]
                // reports ["b", "a"].
                onServersChanged(servers - url)
            }
            23 -> {
                val analyzingUrl = capturedFirst as MutableState<String?>
                val viewModel = capturedSecond as McpViewModel
                val autoDeploy = capturedThird as MutableState<Boolean>
                // The URL must be read here, before analyzingUrl is reset to null below, and !!
                // requires it to be set. The launched analysis uses this local copy.
                val url = analyzingUrl.value!!
                viewModel.viewModelScope.launch { AnalyzePluginDeployment(viewModel, url).run() }
                autoDeploy.value = false
                analyzingUrl.value = null
            }
            24 -> {
                val viewModel = capturedFirst as SkillViewModel
                val context = capturedThird as Context
                val urlInput = capturedSecond as String
                if (urlInput.isBlank()) {
                    // A blank URL only shows a toast; nothing is fetched.
                    BrainHelpers.showToast(context, R.string.skill_repo_url_not_found, context, 0)
                } else {
                    viewModel.fetchFromUrl(urlInput)
                }
            }
            25 -> {
                val scope = capturedSecond as CoroutineScope
                val viewModel = capturedThird as SkillViewModel
                val issue = capturedFirst as GitHubIssue
                // Loading runs as a coroutine on the caller's scope and is not awaited.
                scope.launch { skillLoadTask(viewModel, issue) }
            }
            26 -> {
                val scope = capturedSecond as CoroutineScope
                val viewModel = capturedThird as SkillViewModel
                val onComplete = capturedFirst as suspend () -> Unit
                // onComplete is handed to the refresh task rather than called here.
                scope.launch(block = MarketRefreshSkillsLambda(viewModel, onComplete))
            }
            27 -> {
                val headers = capturedSecond as SnapshotStateList<Pair<String, String>>
                val newHeaderKey = capturedFirst as MutableState<String>
                val newHeaderValue = capturedThird as MutableState<String>
                // A header is added only with a non-blank key; a blank value and duplicate keys
                // are accepted. Both inputs are cleared only after an add.
                if (newHeaderKey.value.isNotBlank()) {
                    headers.add(newHeaderKey.value to newHeaderValue.value)
                    newHeaderKey.value = ""
                    newHeaderValue.value = ""
                }
            }
            28 -> {
                val mcpState = capturedThird as McpState?
                val mcpAction = capturedFirst as McpAction?
                val onDismiss = capturedSecond as NullaryFunction
                // Dismisses when the state is InstalledState or an action is present; otherwise
                // nothing happens.
                if (mcpState is InstalledState || mcpAction != null) {
                    onDismiss()
                }
            }
            else -> {
                // Any case number outside 0 to 28 lands here.
                val scope = capturedSecond as CoroutineScope
                val progress = capturedThird as State<Number>
                val backupPreferences = capturedFirst as RoomDbBackupPreferences
                // Truncates and adds one, capped at 100. 42.7 becomes 43, and 100 becomes 101,
                // clamped back to 100. The launched coroutine writes the result, not this call.
                val nextProgress = progress.value.toInt() + 1
                val clampedProgress = if (nextProgress > 100) 100 else nextProgress
                scope.launch(block = RoomDbBackupLambda(backupPreferences, clampedProgress, null))
            }
        }
    }
}
