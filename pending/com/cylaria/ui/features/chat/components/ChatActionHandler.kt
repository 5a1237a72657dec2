/*
 * Packs one of several chat and settings actions into a zero-argument function object that a click
 * handler can call. Each constructor stores its captured values in the same eight generic fields
 * and fixes `kind`. `invoke` switches on `kind` and casts the fields back to the types that
 * constructor put there. Kind 0 does its work inline; every other kind launches a suspend block
 * object in a captured coroutine scope and may update Compose state first. Which field holds which
 * value depends on the constructor, so a field means nothing without its `kind`.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.backup.RoomDbBackupPreferences
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.ChatHistoryStore
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.PromptTagManager
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.chat.viewmodel.ResendEditedMessageAction
import com.cylaria.ui.features.chat.webview.workspace.OpenFileInfo
import com.cylaria.ui.features.chat.webview.workspace.WriteFileToolCall
import com.cylaria.ui.features.settings.screens.BackupScanner
import com.cylaria.ui.features.settings.screens.ChatWelcomeEffect
import com.cylaria.ui.features.settings.screens.DeleteCharacterCardEffect
import com.cylaria.ui.features.settings.screens.DeleteConfigAction
import com.cylaria.ui.features.settings.screens.ExportChatHistoryLambda
import com.cylaria.ui.features.settings.screens.ExportModelConfigCoroutine
import com.cylaria.ui.features.settings.screens.PromptTagSaver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Zero-argument action shared by chat and settings screens.
 *
 * [kind] selects which action [invoke] runs; the remaining fields hold the values
 * captured for that action.
 */
class ChatActionHandler : () -> Unit {

    /**
     * Branch selector for `invoke`: 0 to 7 each have their own branch, and any other value runs
     * the prompt-tag save branch.
     */
    @JvmField val kind: Int
    /**
     * First Compose state for the action. For kind 0 it holds the index being edited, for kinds 2
     * and 7 a flag set to false before launch, and for the last branch the text that must be
     * non-blank.
     */
    @JvmField val firstState: MutableState<Any?>
    /**
     * Slots are not fixed per kind. For example, the coroutine scope sits in `subject` for kinds
     * 2, 3, 6 and the last branch, but in `trailing` for kinds 1, 4, 5 and 7.
     */
    @JvmField val subject: Any?
    @JvmField val secondState: MutableState<Any?>
    /**
     * Holds the object the launched block works through: view model, repository, manager,
     * preferences or context, depending on kind.
     */
    @JvmField val owner: Any?
    @JvmField val detail: Any?
    @JvmField val extra: Any?
    @JvmField val trailing: Any?

    /**
     * Confirms a message edit: chats with a workspace defer to a pending confirmation,
     * others resend the edited message right away.
     */
    constructor(
            editingIndex: MutableState<Any?>,
            chats: List<ChatHistory>,
            editedContent: MutableState<Any?>,
            viewModel: ChatViewModel,
            chatId: String,
            pendingIndex: MutableState<Any?>,
            pendingContent: MutableState<Any?>
    ) {
        // Kind 0 stores both state holders to be cleared plus the two pending-confirmation states
        // that receive the edit when the chat has a workspace.
        kind = 0
        firstState = editingIndex
        subject = chats
        secondState = editedContent
        owner = viewModel
        detail = chatId
        extra = pendingIndex
        trailing = pendingContent
    }

    /**
     * Every field is typed `Any?`, so each branch needs unchecked casts to recover generic types
     * such as `List<ChatHistory>` and `MutableState<Any?>`.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // A field whose value does not fit its branch's cast throws ClassCastException here, at
        // click time, not at construction.
        when (kind) {
            0 -> {
                val chats = subject as List<ChatHistory>
                val viewModel = owner as ChatViewModel
                val chatId = detail as String
                val pendingIndex = extra as MutableState<Any?>
                val pendingContent = trailing as MutableState<Any?>
                // A null index means no edit is in progress, so the branch skips straight to the
                // state reset below.
                val editIndex = firstState.value as Int?
                if (editIndex != null) {
                    // If no chat matches `chatId`, `chatInstance` is null, the workspace is null
                    // too, and the edit is resent immediately.
                    val chatInstance = chats.firstOrNull { chatInstance -> chatInstance.id == chatId }
                    val workspace = chatInstance?.workspace
                    // Only a workspace with visible characters defers the edit: "" or "   " take
                    // the resend path just like null.
                    if (workspace != null && !workspace.isBlank()) {
                        pendingIndex.value = editIndex
                        // The edit is only parked in the pending states here; nothing is sent
                        // until another part of the UI acts on them.
                        pendingContent.value = secondState.value as String
                    } else {
                        val editedContent = secondState.value as String
                        // Launching in `viewModelScope` ties the resend to the view model's
                        // lifetime rather than to the screen that triggered it.
                        viewModel.viewModelScope.launch(
                                block = ResendEditedMessageAction(viewModel, editIndex, editedContent)
                        )
                    }
                }
                // Runs on every path, including when no edit was active, so edit mode always ends;
                // the content was already read above, so clearing it afterwards loses nothing.
                firstState.value = null
                secondState.value = ""
            }
            1 -> {
                // Kind 1 passes `firstState` into the write block and treats `secondState` as a
                // Set of picked file paths.
                val fileInfo = extra as OpenFileInfo
                val scope = trailing as CoroutineScope
                val toolHandler = subject as ToolHandler
                val viewModel = owner as ChatViewModel
                val chatId = detail as String
                // `launch` returns at once, so the path is removed below before the write
                // completes. Subtracting builds a new Set, which the state sees as a change:
                // {"a","b"} minus "a" gives {"b"}, and a path not in the set leaves it equal.
                scope.launch(
                        block = WriteFileToolCall(fileInfo, toolHandler, viewModel, chatId, firstState)
                )
                // The file is no longer pending once its write has been started
                secondState.value = (secondState.value as Set<Any?>) - fileInfo.path
            }
            // Kind 2 sets `firstState` to false synchronously before the export starts, then hands
            // the remaining three states to the export block.
            2 -> {
                val scope = subject as CoroutineScope
                val chatHistoryRepo = owner as ChatHistoryRepository
                val context = detail as Context
                val extraState = extra as MutableState<Any?>
                val trailingState = trailing as MutableState<Any?>
                firstState.value = false
                scope.launch(
                        block = ExportChatHistoryLambda(
                                chatHistoryRepo,
                                context,
                                secondState,
                                extraState,
                                trailingState
                        )
                )
            }
            // Kind 3 changes no state itself; all four states go to the export block unchanged.
            3 -> {
                val scope = subject as CoroutineScope
                val configuration = owner as ConfigManager
                val context = detail as Context
                val extraState = extra as MutableState<Any?>
                val trailingState = trailing as MutableState<Any?>
                scope.launch(
                        block = ExportModelConfigCoroutine(
                                configuration,
                                context,
                                firstState,
                                secondState,
                                extraState,
                                trailingState
                        )
                )
            }
            // Kind 4 keeps the scope in `trailing` and the scan range in `subject`, a read-only
            // `State`.
            4 -> {
                val scope = trailing as CoroutineScope
                val backupFileScanRange = subject as State<*>
                val backupPreferences = owner as RoomDbBackupPreferences
                val context = detail as Context
                val extraState = extra as MutableState<Any?>
                // The range is reduced by one and then clamped to at least 1. A range of 10 gives
                // 9; a range of 1 or 0 gives 0 or -1 and is raised to 1. Any Number is accepted,
                // and a Float such as 2.7 truncates to 2, then becomes 1.
                val backupMaxScrollValue = (backupFileScanRange.value as Number).toInt() - 1
                scope.launch(
                        block = BackupScanner(
                                backupPreferences,
                                (if (backupMaxScrollValue < 1) 1 else backupMaxScrollValue),
                                context,
                                firstState,
                                secondState,
                                extraState
                        )
                )
            }
            // Kind 5 hands the scope to `DeleteConfigAction` as an argument as well as launching
            // in it, so that block can start further coroutines.
            5 -> {
                val scope = trailing as CoroutineScope
                val configuration = owner as ConfigManager
                val configList = subject as List<*>
                val context = detail as Context
                val extraState = extra as MutableState<Any?>
                scope.launch(
                        block = DeleteConfigAction(
                                configuration,
                                configList,
                                context,
                                firstState,
                                scope,
                                secondState,
                                extraState
                        )
                )
            }
            // Kind 6 uses five states; the fifth is kept in `detail`, which other kinds use for a
            // context or chat id.
            6 -> {
                val scope = subject as CoroutineScope
                val characterConfig = owner as CharacterCardManager
                val extraState = extra as MutableState<Any?>
                val trailingState = trailing as MutableState<Any?>
                val lastState = detail as MutableState<Any?>
                scope.launch(
                        block = DeleteCharacterCardEffect(
                                characterConfig,
                                firstState,
                                secondState,
                                extraState,
                                trailingState,
                                lastState
                        )
                )
            }
            // Kind 7 sets `firstState` to false before launching and, like kind 5, also passes the
            // scope into the block.
            7 -> {
                val scope = trailing as CoroutineScope
                val messages = subject as SnapshotStateList<Any?>
                val context = owner as Context
                val chatHistoryStore = detail as ChatHistoryStore
                val extraState = extra as MutableState<Any?>
                firstState.value = false
                scope.launch(
                        block = ChatWelcomeEffect(
                                messages,
                                context,
                                chatHistoryStore,
                                secondState,
                                extraState,
                                scope
                        )
                )
            }
            else -> {
                // This branch runs for every kind outside 0 to 7, so a mistyped kind lands here
                // and fails on the casts below.
                val scope = subject as CoroutineScope
                val promptTagManager = owner as PromptTagManager
                val context = detail as Context
                val extraState = extra as MutableState<Any?>
                val trailingState = trailing as MutableState<Any?>
                // `firstState` must hold a String. If it is empty or whitespace only, nothing is
                // launched and no state changes.
                if (!(firstState.value as String).isBlank()) {
                    scope.launch(
                            block = PromptTagSaver(
                                    promptTagManager,
                                    context,
                                    firstState,
                                    secondState,
                                    extraState,
                                    trailingState
                            )
                    )
                }
            }
        }
    }

    /** Starts writing an opened file and removes its path from the picked files. */
    constructor(
            fileInfo: OpenFileInfo,
            scope: CoroutineScope,
            toolHandler: ToolHandler,
            viewModel: ChatViewModel,
            chatId: String,
            state: MutableState<Any?>,
            pickedFiles: MutableState<Any?>
    ) {
        // `pickedFiles` must hold a Set when `invoke` runs, because kind 1 subtracts the file's
        // path from it.
        kind = 1
        extra = fileInfo
        trailing = scope
        subject = toolHandler
        owner = viewModel
        detail = chatId
        firstState = state
        secondState = pickedFiles
    }

    /**
     * Builds kind 7. The message list is a Compose snapshot list, so changes the launched block
     * makes to it are observed by the UI.
     */
    constructor(
            scope: CoroutineScope,
            dialogState: MutableState<Any?>,
            messages: SnapshotStateList<Any?>,
            context: Context,
            chatHistoryStore: ChatHistoryStore,
            resultState: MutableState<Any?>,
            extraState: MutableState<Any?>
    ) {
        kind = 7
        trailing = scope
        firstState = dialogState
        subject = messages
        owner = context
        detail = chatHistoryStore
        secondState = resultState
        extra = extraState
    }

    /** Shared form for the actions whose arguments line up; [kind] picks the action. */
    constructor(
            scope: CoroutineScope,
            leadingState: MutableState<Any?>,
            target: Any?,
            context: Context,
            resultState: MutableState<Any?>,
            extraState: MutableState<Any?>,
            trailingState: MutableState<Any?>,
            kind: Int
    ) {
        // Kind comes from the caller. It matches kinds 2, 3 and the last branch, whose casts read
        // scope, target, context and three states from exactly these slots. Kinds 0, 1, 4, 5, 6 or
        // 7 passed here fail their casts in `invoke`.
        this.kind = kind
        subject = scope
        firstState = leadingState
        owner = target
        detail = context
        secondState = resultState
        extra = extraState
        trailing = trailingState
    }

    /**
     * Builds kind 4. The range is kept as a `State` and only read in `invoke`, so the clamp uses
     * its value at click time.
     */
    constructor(
            scope: CoroutineScope,
            backupFileScanRange: State<*>,
            backupPreferences: RoomDbBackupPreferences,
            context: Context,
            leadingState: MutableState<Any?>,
            resultState: MutableState<Any?>,
            extraState: MutableState<Any?>
    ) {
        kind = 4
        trailing = scope
        subject = backupFileScanRange
        owner = backupPreferences
        detail = context
        firstState = leadingState
        secondState = resultState
        extra = extraState
    }

    /**
     * Builds kind 6 and stores `lastState` in `detail`, the only constructor that puts a state
     * there.
     */
    constructor(
            scope: CoroutineScope,
            characterConfig: CharacterCardManager,
            leadingState: MutableState<Any?>,
            resultState: MutableState<Any?>,
            extraState: MutableState<Any?>,
            trailingState: MutableState<Any?>,
            lastState: MutableState<Any?>
    ) {
        kind = 6
        subject = scope
        owner = characterConfig
        firstState = leadingState
        secondState = resultState
        extra = extraState
        trailing = trailingState
        detail = lastState
    }

    /**
     * Builds kind 3 with the same slot layout the shared constructor uses for it.
     */
    constructor(
            scope: CoroutineScope,
            configuration: ConfigManager,
            context: Context,
            leadingState: MutableState<Any?>,
            resultState: MutableState<Any?>,
            extraState: MutableState<Any?>,
            trailingState: MutableState<Any?>
    ) {
        kind = 3
        subject = scope
        owner = configuration
        detail = context
        firstState = leadingState
        secondState = resultState
        extra = extraState
        trailing = trailingState
    }

    /**
     * Builds kind 5. The config list is captured as given, so `invoke` sees whatever list was
     * passed at construction.
     */
    constructor(
            scope: CoroutineScope,
            configuration: ConfigManager,
            configList: List<*>,
            context: Context,
            leadingState: MutableState<Any?>,
            resultState: MutableState<Any?>,
            extraState: MutableState<Any?>
    ) {
        kind = 5
        trailing = scope
        owner = configuration
        subject = configList
        detail = context
        firstState = leadingState
        secondState = resultState
        extra = extraState
    }
}
