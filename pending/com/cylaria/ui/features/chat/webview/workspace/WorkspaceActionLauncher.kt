/*
 * Turns a click into one of several UI actions: a constructor stores ten values plus a kind, and
 * invoke later casts the values back and runs the branch for that kind. Only the three state slots
 * are typed. The other slots are Any?, and their meaning changes with kind. The kinds that write
 * files, install packages, import models or export cards launch a coroutine on a scope the caller
 * supplies and return at once. The kinds that rebuild a card or read the clipboard run inline. The
 * class implements () -> Unit, so an instance can be passed wherever a no-argument callback is
 * expected.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.w_2
import androidx.compose.ui.platform.ClipboardManager
import com.github.skydoves.colorpicker.compose.p_2
import com.cylaria.api.chat.llmprovider.LlamaProvider
import com.cylaria.core.tools.PackageTool
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.PreferenceKeys
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.packages.dialogs.PackageInstallAction
import com.cylaria.ui.features.settings.components.ColorSettingsHelper
import com.cylaria.ui.features.settings.screens.ExportCharacterCardAction
import com.cylaria.ui.features.settings.screens.HfModelImportAction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.ChatSession
import java.io.File

// Click actions of several screens; the action run is chosen by kind
class WorkspaceActionLauncher : () -> Unit {
    /**
     * Picks the branch of invoke: 0 write and close a tab, 1 package install, 2 card rebuild, 3
     * clipboard import, 4 GGUF import. Any other value, including 5, runs the card export branch.
     */
    val kind: Int
    /**
     * The slot layout depends on kind, and invoke casts each slot without checks. A value of the
     * wrong type for its kind fails with ClassCastException only when the action is clicked.
     */
    val subject: Any?
    val firstState: MutableState<*>
    val secondState: MutableState<*>
    val thirdState: MutableState<*>
    val owner: Any?
    val dependency: Any?
    val collaborator: Any?
    val argument: Any?
    val auxiliary: Any?
    val supplement: Any?

    constructor(
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        owner: MutableState<*>,
        dependency: MutableState<*>,
        collaborator: MutableState<*>,
        argument: MutableState<*>,
        auxiliary: MutableState<*>,
        clipboardManager: ClipboardManager,
        colorPicker: p_2
    ) {
        // Kind 3: the clipboard manager goes in subject and the picker in supplement. The five
        // remaining MutableStates fill owner through auxiliary.
        kind = 3
        subject = clipboardManager
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
        this.owner = owner
        this.dependency = dependency
        this.collaborator = collaborator
        this.argument = argument
        this.auxiliary = auxiliary
        supplement = colorPicker
    }

    /**
     * Kind 0: invoke expects firstState to map paths to preview flags, secondState to hold the
     * modified-path set and thirdState to hold the selected tab index.
     */
    constructor(
        fileInfo: OpenFileInfo,
        scope: CoroutineScope,
        toolHandler: ToolHandler,
        actualViewModel: ChatViewModel,
        workspaceEnv: String?,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fileTabs: PersistentState,
        tabStates: PersistentMutableState
    ) {
        kind = 0
        subject = fileInfo
        owner = scope
        dependency = toolHandler
        collaborator = actualViewModel
        argument = workspaceEnv
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
        auxiliary = fileTabs
        supplement = tabStates
    }

    /**
     * This is the only constructor here that can produce kinds 2 and 4. The caller must put every
     * value in the slot that the branch for that kind casts.
     */
    constructor(
        subject: Any?,
        owner: Any?,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        dependency: Any?,
        collaborator: Any?,
        argument: Any?,
        auxiliary: MutableState<*>,
        supplement: MutableState<*>,
        kind: Int
    ) {
        this.kind = kind
        this.subject = subject
        this.owner = owner
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
        this.dependency = dependency
        this.collaborator = collaborator
        this.argument = argument
        this.auxiliary = auxiliary
        this.supplement = supplement
    }

    /**
     * Kind 5: firstState holds the input text, secondState the busy flag and thirdState a Boolean
     * that is cleared before the export.
     */
    constructor(
        scope: CoroutineScope,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        manager: CharacterCardManager,
        context: Context,
        collaborator: MutableState<*>,
        preferenceKeys: PreferenceKeys,
        auxiliary: MutableState<*>,
        supplement: MutableState<*>
    ) {
        kind = 5
        owner = scope
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
        subject = manager
        dependency = context
        this.collaborator = collaborator
        argument = preferenceKeys
        this.auxiliary = auxiliary
        this.supplement = supplement
    }

    /**
     * Kind 1: firstState is the installing flag, secondState the message list, and supplement the
     * result state.
     */
    constructor(
        scope: CoroutineScope,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        packageTool: PackageTool,
        workspaceEnv: String,
        context: Context,
        chatSession: ChatSession,
        thirdState: MutableState<*>,
        onResult: (String) -> Unit,
        supplement: MutableState<*>
    ) {
        kind = 1
        owner = scope
        this.firstState = firstState
        this.secondState = secondState
        subject = packageTool
        argument = workspaceEnv
        dependency = context
        collaborator = chatSession
        this.thirdState = thirdState
        auxiliary = onResult
        this.supplement = supplement
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val fileInfo = subject as OpenFileInfo
                val scope = owner as CoroutineScope
                val toolHandler = dependency as ToolHandler
                val actualViewModel = collaborator as ChatViewModel
                val workspaceEnv = argument as String?
                val fileTabs = auxiliary as PersistentState
                val tabStates = supplement as PersistentMutableState
                // The write is launched, not awaited. The modified-set update and closeTab below
                // therefore run without waiting for it.
                scope.launch {
                    // Write the updated content to the file
                    WriteFileToolCall(
                        fileInfo,
                        toolHandler,
                        actualViewModel,
                        workspaceEnv,
                        firstState as MutableState<Map<String, Boolean>>
                    ).invoke(this)
                }
                // Update the set of modified files for this path
                val modifiedFiles = secondState as MutableState<Set<String>>
                modifiedFiles.value = kotlin.collections.j0_2.b(modifiedFiles.value, fileInfo.path)

                val selectedTabIndex = thirdState as MutableState<Int>
                // The index is read at click time, so the tab closed is the one selected at that
                // moment.
                closeTab(
                    selectedTabIndex.value,
                    fileTabs,
                    modifiedFiles,
                    tabStates,
                    selectedTabIndex
                )
            }
            1 -> {
                val scope = owner as CoroutineScope
                val tool = subject as PackageTool
                val wsEnv = argument as String
                val ctx = dependency as Context
                val chatSession = collaborator as ChatSession
                val onResult = auxiliary as (String) -> Unit
                val resultState = supplement as MutableState<String?>
                val installing = firstState as MutableState<Boolean>
                // Both updates happen on the calling thread before the IO work starts. The UI
                // therefore shows the busy state at once, and messages from an earlier install are
                // cleared first.
                installing.value = true
                val installMessages = secondState as MutableState<List<String>>
                installMessages.value = emptyList()
                scope.launch(Dispatchers.IO) {
                    PackageInstallAction(
                        tool,
                        wsEnv,
                        ctx,
                        chatSession,
                        thirdState,
                        onResult,
                        installMessages,
                        resultState,
                        installing
                    ).invoke(this)
                }
            }
            2 -> {
                val onUpdate = subject as (CharacterCard) -> Unit
                val card0 = owner as CharacterCard
                val systemPromptText = dependency as State<String>
                val firstMessageText = collaborator as State<String>
                val exampleMessagesText = argument as State<List<String>>
                val greetingsText = auxiliary as State<String>
                val creatorNotesText = supplement as State<String>
                // The three state slots must hold Strings. Card fields not named in copy keep the
                // values from card0. The result reaches the caller only through onUpdate.
                onUpdate.invoke(
                    card0.copy(
                        name = firstState.value as String,
                        description = secondState.value as String,
                        personality = thirdState.value as String,
                        systemPrompt = systemPromptText.value,
                        firstMessage = firstMessageText.value,
                        exampleMessages = exampleMessagesText.value,
                        greetings = greetingsText.value,
                        creatorNotes = creatorNotesText.value
                    )
                )
            }
            3 -> {
                val clipboardManager = subject as ClipboardManager
                val ownerState = owner as MutableState<*>
                val dependencyState = dependency as MutableState<*>
                val collaboratorState = collaborator as MutableState<*>
                val argumentState = argument as MutableState<*>
                val auxiliaryState = auxiliary as MutableState<*>
                val colorPicker = supplement as p_2
                // A null clip or null text leaves every state untouched.
                val clipContent = clipboardManager.getText()
                if (clipContent != null) {
                    val text = clipContent.text
                    if (text != null) {
                        val clipText = firstState as MutableState<String>
                        clipText.value = text.trim()
                        ColorSettingsHelper.importFromClipboard(
                            secondState,
                            clipText,
                            thirdState,
                            ownerState,
                            dependencyState,
                            collaboratorState,
                            argumentState,
                            auxiliaryState,
                            colorPicker
                        )
                    }
                }
            }
            4 -> {
                val context = subject as Context
                val scope = owner as CoroutineScope
                val customModels = dependency as w_2<String, String>
                val customModelSettings = collaborator as w_2<String, Any>
                val onModelChanged = argument as (String?) -> Unit
                val importDisplayName = auxiliary as MutableState<String>
                val importRepo = supplement as MutableState<String>
                val clipboardText = firstState as MutableState<String>
                val importError = secondState as MutableState<String?>
                val importBusy = thirdState as MutableState<Boolean>
                // Accepts a Hugging Face URL or an owner/repo/file.gguf path
                val input = clipboardText.value.trim()
                // Blank input only sets the error; the busy flag is not touched.
                if (input.isBlank()) {
                    importError.value = "Paste a HF URL or repo/file"
                } else {
                    // Both values live in Ref.ObjectRef holders that go to HfModelImportAction as
                    // they are.
                    val downloadUrl = Ref.ObjectRef<String>()
                    downloadUrl.element = input
                    val fileName = Ref.ObjectRef<String>()
                    fileName.element = ""
                    // Example: a huggingface.co link ending in /resolve/main/m.gguf has no query,
                    // so ?download=true is appended and fileName becomes m.gguf. A link that
                    // already has a query is kept whole.
                    if (input.startsWith("http") && input.contains("huggingface.co/")) {
                        downloadUrl.element = if (input.contains("?")) input else "$input?download=true"
                        fileName.element = input.substringAfterLast("/").substringBefore("?")
                        input.substringAfter("huggingface.co/", input).substringBefore("/resolve")
                    } else {
                        // Every other input lands here, including links to other hosts. It needs a
                        // slash and the text .gguf somewhere; otherwise invoke sets the error and
                        // returns.
                        if (!input.contains("/") || !input.contains(".gguf")) {
                            importError.value = "Use HF URL or owner/repo/file.gguf"
                            return
                        }
                        // Example: owner/repo/m.gguf splits into owner, repo and m.gguf. The last
                        // part is the file name, and owner/repo goes before
                        // /resolve/main/m.gguf?download=true.
                        val parts = input.split("/")
                        fileName.element = parts.last()
                        downloadUrl.element = "https://huggingface.co/" + parts.dropLast(1).joinToString("/") +
                            "/resolve/main/" + fileName.element + "?download=true"
                    }
                    // This check covers both branches, ignoring case. For example, m.gguf.txt
                    // passes the contains check above but fails here.
                    if (!fileName.element.endsWith(".gguf", ignoreCase = true)) importError.value = "File must be .gguf" else {
                        // Busy is set before the existence check. The exists branch resets it, so
                        // busy stays true only while a download is launched.
                        importBusy.value = true
                        importError.value = null
                        val dest = File(LlamaProvider.Companion.modelsDir, fileName.element)
                        // An existing file with that name is never overwritten; the user only gets
                        // a toast.
                        if (dest.exists()) {
                            Toast.makeText(context, "Already exists: " + fileName.element, Toast.LENGTH_SHORT).show()
                            importBusy.value = false
                        } else scope.launch(Dispatchers.IO) {
                            HfModelImportAction(
                                downloadUrl,
                                fileName,
                                dest,
                                importBusy,
                                customModels,
                                context,
                                scope,
                                customModelSettings,
                                onModelChanged,
                                importDisplayName,
                                importRepo,
                                clipboardText,
                                importError
                            ).invoke(this)
                        }
                    }
                }
            }
            else -> {
                val scope = owner as CoroutineScope
                val manager = subject as CharacterCardManager
                val ctx = dependency as Context
                val exportState = collaborator as MutableState<*>
                val preferenceKeys = argument as PreferenceKeys
                val firstExtraState = auxiliary as MutableState<*>
                val secondExtraState = supplement as MutableState<*>
                val inputText = firstState as MutableState<String>
                // The export runs only when the input is not blank and busy is false, so clicks
                // during a running export do nothing.
                if (!inputText.value.isBlank()) {
                    val busy = secondState as MutableState<Boolean>
                    if (!busy.value) {
                        (thirdState as MutableState<Boolean>).value = false
                        // No dispatcher is given, so the export uses the scope's own context.
                        scope.launch {
                            ExportCharacterCardAction(
                                manager,
                                ctx,
                                busy,
                                exportState,
                                inputText,
                                preferenceKeys,
                                firstExtraState,
                                secondExtraState
                            ).invoke(this)
                        }
                    }
                }
            }
        }
    }
}
