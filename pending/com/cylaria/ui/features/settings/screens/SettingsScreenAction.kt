/*
 * Packs five different callbacks behind one (Any?) -> Any? class. Each secondary constructor
 * stores its seven arguments in the shared fields under a fixed branch number, and invoke casts
 * those fields back according to that number and to the single argument it receives. Branches 0
 * and 1 fill a LazyListScope with rows, branch 2 imports a model file chosen by Uri, branch 3
 * handles an image crop result, and any other branch configures a CanvasTerminalView. Which field
 * holds which value differs per constructor, so a constructor and its matching branch in invoke
 * must be changed together.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.snapshots.y_2
import androidx.compose.runtime.z2_2
import app.terminal.CanvasTerminalView
import app.terminal.RenderConfig
import com.canhub.cropper.z_2
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.api.chat.llmprovider.LlamaProvider
import com.cylaria.data.model.FunctionType
import com.cylaria.data.preferences.FunctionalConfigManager
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.terminal.Pty
import com.cylaria.terminal.ui.ScreenContentLambda3
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceListItems
import com.cylaria.ui.features.packages.screens.IndexedItemAccessor
import com.cylaria.ui.features.packages.screens.McpScreenSectionLambda
import terminal.AnsiTerminalEmulator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

// One callback type shared by several screens; [branch] selects which body runs.
class SettingsScreenAction private constructor(
    private val branch: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val scope: Any?,
    private val stateHolder: Any?,
    private val firstDelegate: Any?,
    private val secondDelegate: Any?
) : (Any?) -> Any? {

    /**
     * Branch 2 stores context in firstArg, showEditDialog in secondArg, downloadProgress in
     * thirdArg, the scope in scope, downloadJobs in stateHolder and the two message states in the
     * delegates.
     */
    constructor(
        context: Context,
        showEditDialog: (String) -> Unit,
        coroutineScope: CoroutineScope,
        downloadJobs: SnapshotStateMap<String, Job>,
        downloadProgress: SnapshotStateMap<String, Float>,
        showImportSuccessMessage: MutableState<*>,
        importErrorMessage: MutableState<*>
    ) : this(
        2,
        context,
        showEditDialog,
        downloadProgress,
        coroutineScope,
        downloadJobs,
        showImportSuccessMessage,
        importErrorMessage
    )

    /**
     * Branch 0 puts selectedWorkspace in thirdArg and selectedWorkspaceName in firstDelegate,
     * which is not the order of the parameters.
     */
    constructor(
        workspaces: List<*>,
        coroutineScope: CoroutineScope,
        preferencesManager: PreferencesManager,
        selectedWorkspaceName: MutableState<*>,
        allWorkspaces: z2_2<*>,
        selectedWorkspace: z2_2<*>,
        showGlobalWorkspaceMenu: MutableState<*>
    ) : this(
        0,
        workspaces,
        preferencesManager,
        selectedWorkspace,
        coroutineScope,
        allWorkspaces,
        selectedWorkspaceName,
        showGlobalWorkspaceMenu
    )

    /**
     * Branch 3 keeps onWallpaperAdjusted in stateHolder and showGlobalWorkspaceMenu in thirdArg,
     * while the two functions-menu states go to the delegates.
     */
    constructor(
        coroutineScope: CoroutineScope,
        context: Context,
        showGlobalFunctionsMenu: MutableState<*>,
        showSaveFunctionsDialog: MutableState<*>,
        preferencesManager: PreferencesManager,
        onWallpaperAdjusted: () -> Unit,
        showGlobalWorkspaceMenu: MutableState<*>
    ) : this(
        3,
        context,
        preferencesManager,
        showGlobalWorkspaceMenu,
        coroutineScope,
        onWallpaperAdjusted,
        showGlobalFunctionsMenu,
        showSaveFunctionsDialog
    )

    /**
     * Branch 1 keeps the z2_2 workspaces value in stateHolder and the context in thirdArg.
     */
    constructor(
        onWorkspacesClick: () -> Unit,
        workspaces: z2_2<*>,
        coroutineScope: CoroutineScope,
        functionalConfigManager: FunctionalConfigManager,
        context: Context,
        showGlobalFunctionsMenu: MutableState<*>,
        showSaveFunctionsDialog: MutableState<*>
    ) : this(
        1,
        onWorkspacesClick,
        functionalConfigManager,
        context,
        coroutineScope,
        workspaces,
        showGlobalFunctionsMenu,
        showSaveFunctionsDialog
    )

    /**
     * Branch 4 is reached through the else arm of invoke; here scope holds the emulator and
     * secondDelegate holds the color string, so scope is not a CoroutineScope for this branch.
     */
    constructor(
        config: RenderConfig,
        emulator: AnsiTerminalEmulator,
        pty: Pty,
        inputCallback: (Any?) -> Any?,
        color: String,
        clickCallback: (Any?, Any?) -> Any?,
        resizeCallback: (Any?) -> Any?
    ) : this(
        4,
        config,
        pty,
        resizeCallback,
        emulator,
        clickCallback,
        inputCallback,
        color
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        // A value stored in the wrong field by a constructor shows up only here, as a
        // ClassCastException when the callback runs, not when it is built.
        when (branch) {
            0 -> {
                val workspaces = firstArg as List<*>
                val coroutineScope = scope as CoroutineScope
                val preferencesManager = secondArg as PreferencesManager
                val selectedWorkspaceName = firstDelegate as MutableState<*>
                val allWorkspaces = stateHolder as z2_2<*>
                val selectedWorkspace = thirdArg as z2_2<*>
                val showGlobalWorkspaceMenu = secondDelegate as MutableState<*>
                val listScope = o as LazyListScope
                // Built once per invoke and reused for every row, so all rows share the same
                // captured states and scope.
                val workspaceItem = WorkspaceListItems(
                    workspaces,
                    coroutineScope,
                    preferencesManager,
                    selectedWorkspaceName,
                    allWorkspaces,
                    selectedWorkspace,
                    showGlobalWorkspaceMenu
                )
                // The count comes from workspaces.size, no key is given (null), and the third
                // argument fills the contentType slot of items.
                listScope.items(
                    workspaces.size,
                    null,
                    IndexedItemAccessor(workspaces, 8)
                ) { index ->
                    workspaceItem(this, index, currentComposer, 0)
                }
            }

            1 -> {
                val onWorkspacesClick = firstArg as () -> Unit
                val workspaces = stateHolder as z2_2<*>
                val coroutineScope = scope as CoroutineScope
                val functionalConfigManager = secondArg as FunctionalConfigManager
                val context = thirdArg as Context
                val showGlobalFunctionsMenu = firstDelegate as MutableState<*>
                val showSaveFunctionsDialog = secondDelegate as MutableState<*>
                val listScope = o as LazyListScope
                // The calls to item and items set the on-screen order: this header first, then one
                // row per FunctionType, then the server list.
                val mcpScreenSettingsCategoryHeader = McpScreenSectionLambda(3, onWorkspacesClick)
                listScope.item {
                    mcpScreenSettingsCategoryHeader(this, currentComposer, 0)
                }
                // The same array gives both the row count and the rows' data, so index i in the
                // row lambda refers to functionTypes[i].
                val functionTypes = FunctionType.values()
                val functionTypeItem = WorkspaceListItems(
                    functionTypes,
                    workspaces,
                    coroutineScope,
                    functionalConfigManager,
                    context,
                    showGlobalFunctionsMenu,
                    showSaveFunctionsDialog
                )
                listScope.items(
                    functionTypes.size,
                    null,
                    y_2(16, functionTypes)
                ) { index ->
                    functionTypeItem(this, index, currentComposer, 0)
                }
                val mcpScreenServerList = ScreenContentLambda3(
                    coroutineScope,
                    functionalConfigManager,
                    context,
                    showSaveFunctionsDialog
                )
                listScope.item {
                    mcpScreenServerList(this, currentComposer, 0)
                }
            }

            2 -> {
                val context = firstArg as Context
                val showEditDialog = secondArg as (String) -> Unit
                val coroutineScope = scope as CoroutineScope
                val downloadJobs = stateHolder as SnapshotStateMap<String, Job>
                val downloadProgress = thirdArg as SnapshotStateMap<String, Float>
                val showImportSuccessMessage = firstDelegate as MutableState<*>
                val importErrorMessage = secondDelegate as MutableState<*>
                // A null Uri skips the whole import, and invoke still returns Unit.
                val sourceUri = o as Uri?
                if (sourceUri != null) {
                    // Keeping read access across restarts lets the Uri be opened again later; if
                    // the provider refuses, the exception is dropped and the import goes on with
                    // the current grant.
                    try {
                        context.contentResolver.takePersistableUriPermission(
                            sourceUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    } catch (e: Exception) {
                        // Ignored when the provider offers no persistable permission.
                    }
                    // These defaults stay in place when the query returns null or lacks the
                    // columns, so such an import is named model.gguf with size 0.
                    var displayName = "model.gguf"
                    var sizeBytes: Long = 0
                    context.contentResolver.query(sourceUri, null, null, null, null)
                        ?.use { cursor ->
                            if (cursor.moveToFirst()) {
                                val nameIndex =
                                    cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                                // File(it).name keeps only the last path segment, so a display
                                // name such as "sub/llama.gguf" becomes "llama.gguf".
                                if (nameIndex >= 0) cursor.getString(nameIndex)
                                    ?.let { displayName = File(it).name }
                                if (sizeIndex >= 0) sizeBytes = cursor.getLong(sizeIndex)
                            }
                        }
                    // The check ignores case, so "Model.GGUF" passes and "notes.txt" shows the
                    // toast and returns without copying.
                    if (!displayName.endsWith(".gguf", true) &&
                        !displayName.endsWith(".bin", true) &&
                        !displayName.endsWith(".onnx", true)
                    ) {
                        Toast.makeText(
                            context,
                            "Pick a .gguf / .bin model file",
                            Toast.LENGTH_LONG
                        ).show()
                        return Unit
                    }
                    // The file is placed in LlamaProvider.modelsDir under its display name, so two
                    // sources with the same name map to the same target.
                    val target = File(LlamaProvider.modelsDir, displayName)
                    // An existing target is not copied again: the model list is refreshed and the
                    // edit dialog opens for the file that is already there.
                    if (target.exists()) {
                        Toast.makeText(
                            context,
                            "Already exists: $displayName",
                            Toast.LENGTH_SHORT
                        ).show()
                        refreshModelFiles(context, showImportSuccessMessage, importErrorMessage)
                        showEditDialog.invoke(displayName)
                        return Unit
                    }
                    // The copy runs on Dispatchers.IO; ImportModelFileLambda receives sizeBytes
                    // along with the same progress and job maps that the following lines fill.
                    val job = coroutineScope.launch(
                        Dispatchers.IO,
                        block = ImportModelFileLambda(
                            context,
                            sourceUri,
                            target,
                            sizeBytes,
                            downloadProgress,
                            displayName,
                            showEditDialog,
                            showImportSuccessMessage,
                            importErrorMessage,
                            downloadJobs
                        )
                    )
                    // The job and a starting progress of 0 are stored under the display name right
                    // after launch, from the caller's thread.
                    downloadJobs[displayName] = job
                    downloadProgress[displayName] = 0.0F
                }
            }

            3 -> {
                val coroutineScope = scope as CoroutineScope
                val context = firstArg as Context
                val showGlobalFunctionsMenu = firstDelegate as MutableState<*>
                val showSaveFunctionsDialog = secondDelegate as MutableState<*>
                val preferencesManager = secondArg as PreferencesManager
                val onWallpaperAdjusted = stateHolder as () -> Unit
                val showGlobalWorkspaceMenu = thirdArg as MutableState<*>
                // Only fields c and b of the crop result are read, and c is checked first.
                val cropResult = o as z_2
                val saved = cropResult.c
                // When c is non-null, its message goes into the crop-failed toast and b is
                // ignored.
                if (saved != null) {
                    if (saved != null) {
                        BrainHelpers.showFormattedToast(
                            context,
                            R.string.theme_image_crop_failed,
                            arrayOf<Any?>(saved.message),
                            context,
                            1
                        )
                    }
                } else {
                    // With no c and a non-null b, saving runs in a coroutine on the scope's
                    // default dispatcher; a null b does nothing.
                    val uri = cropResult.b
                    if (uri != null) {
                        coroutineScope.launch(
                            block = SaveBackgroundImageLambda(
                                context,
                                uri,
                                showGlobalFunctionsMenu,
                                showSaveFunctionsDialog,
                                preferencesManager,
                                coroutineScope,
                                onWallpaperAdjusted,
                                showGlobalWorkspaceMenu
                            )
                        )
                    }
                }
            }

            else -> {
                val config = firstArg as RenderConfig
                val emulator = scope as AnsiTerminalEmulator
                val pty = secondArg as Pty
                val inputCallback = firstDelegate as (Any?) -> Any?
                val color = secondDelegate as String
                val clickCallback = stateHolder as (Any?, Any?) -> Any?
                val resizeCallback = thirdArg as (Any?) -> Any?
                val view = o as CanvasTerminalView
                // The config, emulator, pty and input callback are assigned before bind, so they
                // are already set when bind gets the color and the click and resize callbacks.
                view.config = config
                view.emulator = emulator
                view.pty = pty
                view.inputCallback = inputCallback
                view.bind(color, clickCallback, resizeCallback)
            }
        }
        // Every branch, including the early returns in branch 2, yields Unit.
        return Unit
    }
}
