/*
 * Bundles many unrelated click handlers into one callable object: a constructor stores up to four
 * captured values plus a case number, and invoke() casts the captures back to the types that case
 * expects and runs it. Most cases either write Compose state directly or launch a coroutine object
 * on a captured scope, handing it the states it needs. The captures are untyped, so each caller
 * must build the object with the constructor whose argument names match what the selected case
 * reads. A mismatch only shows up as a cast failure when the callback is invoked, not when it is
 * built.
 */
package com.cylaria.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.r2_2
import androidx.compose.material3.d5_2
import androidx.compose.material3.dc_2
import androidx.compose.material3.p5_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.d1_2
import androidx.compose.runtime.l1
import androidx.compose.runtime.snapshots.t_2
import androidx.compose.runtime.snapshots.w_2
import androidx.compose.ui.platform.h_2
import androidx.compose.ui.platform.j1_2
import androidx.lifecycle.viewModelScope
import app.nav.NavItem
import callbacks.SenaryFunction
import com.canhub.cropper.u_2
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.core.tools.ToolPackage
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.mnn.ModelDownloadManager
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ChatMessage2
import com.cylaria.data.model.ParameterType
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.FunctionalConfigManager
import com.cylaria.data.repository.ChatRepository
import com.cylaria.ui.common.markdown.CopiedToastCoroutine
import com.cylaria.ui.features.agents.genui.ActionNode
import com.cylaria.ui.features.agents.genui.AgentBridge
import com.cylaria.ui.features.agents.genui.ExecuteActionsContinuation
import com.cylaria.ui.features.chat.components.MessageFormat
import com.cylaria.ui.features.chat.components.MessagePart
import com.cylaria.ui.features.chat.components.ScrollToEndLambda
import com.cylaria.ui.features.chat.components.SetChatLockedJob
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.chat.viewmodel.UpdateMessageSuspend
import com.cylaria.ui.features.chat.webview.workspace.FileBrowserActions
import com.cylaria.ui.features.chat.webview.workspace.PersistentMutableState
import com.cylaria.ui.features.chat.webview.workspace.PersistentState
import com.cylaria.ui.features.packages.screens.DeleteIssueEffect
import com.cylaria.ui.features.packages.screens.DeletePluginAction
import com.cylaria.ui.features.packages.screens.RefreshPluginsAction
import com.cylaria.ui.features.packages.screens.RefreshSkillsCoroutine
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpServerDetailViewModel
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import com.cylaria.ui.features.settings.components.ColorSettingsHelper
import com.cylaria.ui.features.settings.screens.BooleanPreferenceMapperState
import com.cylaria.ui.features.settings.screens.ModelDeleteJob
import com.cylaria.ui.features.settings.screens.SaveFunctionalConfigAction2
import com.cylaria.ui.features.settings.screens.SaveHeadersJob
import com.cylaria.ui.main.components.DrawerOpenAction
import com.cylaria.ui.main.goBack
import com.cylaria.util.AppLog
import graphics.ColorFactory
import navroutes.routeOf
import overlay.OverlayWindowHolder
import packagestore.ChatSession
import richtext.SourceText
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Click callbacks shared by several screens; [caseIndex] selects the action that runs. */
class UiCallbackLambda : () -> Unit {
    /**
     * Chooses the branch in invoke(): 0 through 24 each have their own case, and any other value
     * falls through to the final navigation-item branch rather than being rejected.
     */
    val caseIndex: Int
    /**
     * The four captures hold whatever the chosen case needs; their meaning and type depend
     * entirely on caseIndex and are only checked by the casts in invoke().
     */
    val firstCapture: Any?
    val secondCapture: Any?
    val thirdCapture: Any?
    val fourthCapture: Any?

    constructor(first: MutableState<*>, second: Any?, third: MutableState<*>, fourth: Any?, caseIndex: Int) {
        // General constructor for cases whose first and third captures are states; each parameter
        // goes into the capture field with the matching ordinal name, not the one at its position.
        this.caseIndex = caseIndex
        firstCapture = first
        secondCapture = second
        thirdCapture = third
        fourthCapture = fourth
    }

    /**
     * Fixes caseIndex to 16, the color case: first is the six-argument update callback, second the
     * done callback, third the color state and fourth the color key.
     */
    constructor(third: State<*>, fourth: String, second: () -> Unit, first: SenaryFunction<Unit>) {
        caseIndex = 16
        fourthCapture = fourth
        firstCapture = first
        secondCapture = second
        thirdCapture = third
    }

    constructor(second: Any?, first: MutableState<*>, third: MutableState<*>, fourth: MutableState<*>, caseIndex: Int) {
        // Same name-based mapping as the other general constructors, with a different parameter
        // order and the first, third and fourth captures typed as states.
        this.caseIndex = caseIndex
        secondCapture = second
        firstCapture = first
        thirdCapture = third
        fourthCapture = fourth
    }

    constructor(second: Any?, fourth: Any?, third: Any?, first: MutableState<*>, caseIndex: Int) {
        // Same name-based mapping; here only the first capture must be a state.
        this.caseIndex = caseIndex
        secondCapture = second
        fourthCapture = fourth
        thirdCapture = third
        firstCapture = first
    }

    constructor(second: Any?, fourth: Any?, first: Any?, third: Any?, caseIndex: Int) {
        // Fully untyped overload; nothing constrains the captures until invoke() casts them.
        this.caseIndex = caseIndex
        secondCapture = second
        fourthCapture = fourth
        firstCapture = first
        thirdCapture = third
    }

    constructor(fourth: String, third: ChatSession, second: () -> Unit, first: MutableState<*>) {
        // Fixes caseIndex to 10, the package-deletion case.
        caseIndex = 10
        fourthCapture = fourth
        thirdCapture = third
        secondCapture = second
        firstCapture = first
    }

    constructor(second: CoroutineScope, first: MutableState<*>, fourth: SkillViewModel, third: GitHubIssue) {
        // Fixes caseIndex to 14, the issue-deletion case that clears the pending state before
        // launching.
        caseIndex = 14
        secondCapture = second
        firstCapture = first
        fourthCapture = fourth
        thirdCapture = third
    }

    override fun invoke() {
        // Each branch first casts the captures it needs and then acts; casts to generic types are
        // unchecked, so a wrong element type surfaces only at the first use of a value.
        when (caseIndex) {
            0 -> {
                val onToggle = secondCapture as () -> Unit
                val afterToggle = fourthCapture as () -> Unit
                val toggled = firstCapture as MutableState<Boolean>
                val otherFlag = thirdCapture as MutableState<Boolean>
                // The flag is set to the negation of what AuthScreenStates.isToggled reports for
                // it, the second flag is always cleared, and only then do the two callbacks run,
                // so they see both new values.
                toggled.value = !AuthScreenStates.isToggled(toggled)
                otherFlag.value = false
                onToggle()
                afterToggle()
            }
            1 -> {
                val clipboard = secondCapture as j1_2
                val text = fourthCapture as String
                val scope = thirdCapture as CoroutineScope
                val copiedState = firstCapture as MutableState<Boolean>
                // The text is wrapped and passed to b() on the captured object; the copied-state
                // coroutine launched next gets the state so it can drive the copied indicator on
                // its own.
                val sourceText = SourceText(text)
                (clipboard as h_2).b(sourceText)
                scope.launch(block = CopiedToastCoroutine(copiedState, null) as suspend CoroutineScope.() -> Unit)
            }
            2 -> {
                val datePickerState = secondCapture as d5_2
                val fieldId = fourthCapture as String?
                val bridge = thirdCapture as AgentBridge
                val showDialog = firstCapture as MutableState<Boolean>
                // The dialog closes on every path; a value is forwarded only when both the read
                // value and the field id are non-null, otherwise nothing is written.
                val selectedMillis = datePickerState.b()
                if (selectedMillis != null) {
                    val millis = selectedMillis.toLong()
                    if (fieldId != null) {
                        bridge.setDateValue(millis, fieldId)
                    }
                }
                showDialog.value = false
            }
            3 -> {
                val fieldId = secondCapture as String?
                val bridge = fourthCapture as AgentBridge
                val text = thirdCapture as String
                val showDialog = firstCapture as MutableState<Boolean>
                // With a null field id the text is dropped, but the dialog still closes.
                if (fieldId != null) {
                    bridge.setTextValue(text, fieldId)
                }
                showDialog.value = false
            }
            4 -> {
                val action = secondCapture as ActionNode?
                val scope = fourthCapture as CoroutineScope
                val bridge = firstCapture as AgentBridge
                val onResult = thirdCapture as (Any?) -> Unit
                // A null action launches nothing; otherwise the continuation receives the bridge,
                // the action and onResult and runs on the captured scope.
                if (action != null) {
                    scope.launch(block = ExecuteActionsContinuation(bridge, action, onResult, null) as suspend CoroutineScope.() -> Unit)
                }
            }
            5 -> {
                var chat = secondCapture as ChatHistory?
                val scope = fourthCapture as CoroutineScope
                val pendingChat = firstCapture as MutableState<ChatHistory?>
                val repository = thirdCapture as ChatRepository
                // A chat passed in wins over the pending one; if both are null the !! throws
                // before anything is launched or cleared.
                if (chat == null) {
                    chat = pendingChat.value!!
                }
                // The lock flag is inverted, so a locked chat is launched with false and an
                // unlocked one with true.
                val locked = !chat.isLocked
                scope.launch(block = SetChatLockedJob(repository, chat, locked, null) as suspend CoroutineScope.() -> Unit)
                // The pending chat is cleared right after launching, without waiting for the job.
                pendingChat.value = null
            }
            6 -> {
                val editingIndex = firstCapture as MutableState<Int?>
                val messages = secondCapture as List<ChatMessage2>
                val editText = thirdCapture as MutableState<String>
                val viewModel = fourthCapture as ChatViewModel
                val index = editingIndex.value
                // With no edit in progress nothing is saved, but both edit states are still reset
                // below. The index must lie within messages or the lookup throws; the copy keeps
                // every field except content.
                if (index != null) {
                    val updated = messages[index].copy(content = editText.value)
                    viewModel.viewModelScope.launch(block = UpdateMessageSuspend(viewModel, index, updated, null) as suspend CoroutineScope.() -> Unit)
                }
                // Reset happens right after launching, so the edit UI closes without waiting for
                // the update.
                editingIndex.value = null
                editText.value = ""
            }
            7 -> {
                val onSave = secondCapture as (MessagePart) -> Unit
                val firstValue = firstCapture as State<String>
                val secondValue = thirdCapture as State<String>
                val thirdValue = fourthCapture as State<String>
                // The three text states are read at click time and packed in order, with the XML
                // format, into one part passed to onSave.
                onSave(MessagePart(MessageFormat.XML, firstValue.value, secondValue.value, thirdValue.value))
            }
            8 -> {
                val scope = secondCapture as CoroutineScope
                val onConfirm = fourthCapture as (Boolean) -> Unit
                val scrollState = thirdCapture as r2_2
                val showDialog = firstCapture as MutableState<Boolean>
                // The scroll is only launched, so it may finish after onConfirm(true) has run and
                // the dialog has closed.
                scope.launch(block = ScrollToEndLambda(scrollState, null) as suspend CoroutineScope.() -> Unit)
                onConfirm(true)
                showDialog.value = false
            }
            9 -> {
                val indexState = firstCapture as MutableState<Any?>
                val persistentState = secondCapture as PersistentState
                val otherState = thirdCapture as MutableState<Any?>
                val persistentMutableState = fourthCapture as PersistentMutableState
                // The index state's value must be a Number; it is narrowed to Int and passed
                // together with all four states, including the index state itself.
                FileBrowserActions.selectIndex((indexState.value as Number).toInt(), persistentState, otherState, persistentMutableState, indexState)
            }
            10 -> {
                val packageName = fourthCapture as String
                val packageManager = thirdCapture as ChatSession
                val onPackageDeleted = secondCapture as () -> Unit
                val showConfirmDialog = firstCapture as MutableState<Boolean>
                AppLog.d("PackageDetailsDialog", "Delete button clicked for package: $packageName")
                AppLog.d("PackageManager", "Attempting to delete package: $packageName")
                // Lookup tries the exact file name first, e.g. package "demo" checks
                // packages/demo.js; only if that file is missing does it load every .js file in
                // the folder and compare each loaded package's name, stopping at the first match.
                var packageFile: File? = null
                val packagesDir = File(packageManager.context.getExternalFilesDir(null), "packages")
                var deleted = false
                if (packagesDir.exists()) {
                    val directFile = File(packagesDir, "$packageName.js")
                    if (directFile.exists()) {
                        packageFile = directFile
                    } else {
                        // listFiles returns null when the folder can't be read, and then no scan
                        // happens.
                        val files = packagesDir.listFiles()
                        if (files != null) {
                            for (candidate in files) {
                                val name = candidate.name
                                if (name.endsWith(".js", false)) {
                                    // A file that fails to load yields null and so never matches
                                    // the name.
                                    val toolPackage: ToolPackage? = packageManager.loadPackage(candidate)
                                    if (toolPackage?.name == packageName) {
                                        packageFile = candidate
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
                // Outcome rule: deleted ends true when the file is removed or when no file is
                // found at all; only a failed delete() leaves it false.
                if (packageFile != null && packageFile.exists()) {
                    AppLog.d("PackageManager", "Found package file to delete: " + packageFile.absolutePath)
                    if (!packageFile.delete()) {
                        BrainHelpers.logError("Failed to delete package file: ", packageFile.absolutePath, "PackageManager")
                    } else {
                        AppLog.d("PackageManager", "Successfully deleted package file: " + packageFile.absolutePath)
                        // After a successful delete the package is also dropped from the imported
                        // list and from the availablePackages map.
                        packageManager.removeImportedPackage(packageName)
                        if (packageManager.availablePackages.remove(packageName) != null) {
                            deleted = true
                        }
                        AppLog.d("PackageManager", "Removed '$packageName' from availablePackages cache. Was it present? $deleted")
                        AppLog.d("PackageManager", "Package '$packageName' fully deleted.")
                        // deleted is set true here whether or not the map held the name; the
                        // earlier assignment only affects the log line above.
                        deleted = true
                    }
                } else {
                    AppLog.w(
                        "PackageManager",
                        "Package file not found for deletion: $packageName. It might be already deleted or never existed."
                    )
                    // A missing file still counts as success, and the imported entry is removed
                    // anyway.
                    packageManager.removeImportedPackage(packageName)
                    deleted = true
                }
                AppLog.d("PackageDetailsDialog", "packageManager.deletePackage returned: $deleted")
                // The confirm dialog closes in both outcomes; onPackageDeleted runs only on
                // success.
                if (deleted) {
                    AppLog.d("PackageDetailsDialog", "Deletion successful, closing dialog and calling onPackageDeleted.")
                    showConfirmDialog.value = false
                    onPackageDeleted()
                } else {
                    AppLog.e("PackageDetailsDialog", "Deletion failed. Closing confirm dialog.")
                    showConfirmDialog.value = false
                }
            }
            11 -> {
                val scope = secondCapture as CoroutineScope
                val repository = fourthCapture as McpRepository
                val firstState = firstCapture as MutableState<Any?>
                val secondState = thirdCapture as MutableState<Any?>
                // Launches the refresh with the repository and both states; nothing is changed
                // synchronously.
                scope.launch(block = RefreshPluginsAction(repository, firstState, secondState, null) as suspend CoroutineScope.() -> Unit)
            }
            12 -> {
                val context = secondCapture as Context
                val viewModel = fourthCapture as McpServerDetailViewModel
                val firstState = firstCapture as MutableState<Any?>
                val secondState = thirdCapture as MutableState<Any?>
                // Builds a GET_CONTENT chooser limited to application/zip, titled from a string
                // resource.
                val intent = Intent("android.intent.action.GET_CONTENT")
                intent.type = "application/zip"
                val chooser = Intent.createChooser(intent, context.getString(R.string.choose_mcp_plugin_zip))
                val activity: Activity?
                if (context is Activity) {
                    activity = context
                } else {
                    activity = null
                }
                // A context that is an Activity but not a ComponentActivity starts the chooser
                // with request code 1001.
                if (activity != null && activity !is ComponentActivity) {
                    activity.startActivityForResult(chooser, 1001)
                }
                // The result goes to an OverlayWindowHolder built with case 9, the view model and
                // both states; register and launch run on every click under the same "zip_picker"
                // key.
                val resultCallback = OverlayWindowHolder(context, viewModel, firstState, secondState, 9)
                val registry = (context as ComponentActivity).activityResultRegistry
                registry.register("zip_picker", u_2(false, 9), resultCallback).launch(chooser)
            }
            13 -> {
                val scope = secondCapture as CoroutineScope
                val viewModel = fourthCapture as McpViewModel2
                val issue = thirdCapture as GitHubIssue
                val state = firstCapture as MutableState<Any?>
                // Launches the deletion with the view model, issue and state; the state is not
                // touched here.
                scope.launch(block = DeletePluginAction(viewModel, issue, state, null) as suspend CoroutineScope.() -> Unit)
            }
            14 -> {
                val scope = secondCapture as CoroutineScope
                val pendingIssue = firstCapture as MutableState<Any?>
                val viewModel = fourthCapture as SkillViewModel
                val issue = thirdCapture as GitHubIssue
                // The pending issue is cleared before the delete launches, so the confirm UI
                // closes at once.
                pendingIssue.value = null
                scope.launch(block = DeleteIssueEffect(viewModel, issue, null) as suspend CoroutineScope.() -> Unit)
            }
            15 -> {
                val scope = secondCapture as CoroutineScope
                val onResult = fourthCapture as (Any?) -> Unit
                val hostState = firstCapture as dc_2
                val context = thirdCapture as Context
                // Launches the refresh with the result callback, the captured host object and the
                // context; nothing happens synchronously.
                scope.launch(block = RefreshSkillsCoroutine(onResult, hostState, context, null) as suspend CoroutineScope.() -> Unit)
            }
            16 -> {
                val colorKey = fourthCapture as String
                val updateColors = firstCapture as SenaryFunction<Unit>
                val onDone = secondCapture as () -> Unit
                // The current color is read from the state and converted to an ARGB int before
                // dispatch.
                val colorArgb = ColorFactory.toArgb(ColorSettingsHelper.currentColor(thirdCapture as State<*>))
                // Each key picks the argument position that receives the color: primary first,
                // secondary second, statusBar third, appBar fourth, historyIcon fifth, pipIcon
                // sixth, with the other five null. An unknown key updates nothing, yet onDone
                // still runs.
                when (colorKey) {
                    "statusBar" -> updateColors.invoke(null, null, colorArgb, null, null, null)
                    "appBar" -> updateColors.invoke(null, null, null, colorArgb, null, null)
                    "secondary" -> updateColors.invoke(null, colorArgb, null, null, null, null)
                    "pipIcon" -> updateColors.invoke(null, null, null, null, null, colorArgb)
                    "primary" -> updateColors.invoke(colorArgb, null, null, null, null, null)
                    "historyIcon" -> updateColors.invoke(null, null, null, null, colorArgb, null)
                    else -> {}
                }
                onDone()
            }
            17 -> {
                val card = secondCapture as CharacterCard
                val selected = firstCapture as MutableState<Any?>
                val firstFlag = thirdCapture as MutableState<Boolean>
                val secondFlag = fourthCapture as MutableState<Boolean>
                // The card's id, not the card itself, is stored as the selection, and both flags
                // are cleared.
                selected.value = card.id
                firstFlag.value = false
                secondFlag.value = false
            }
            18 -> {
                val scope = secondCapture as CoroutineScope
                val preferences = fourthCapture as ApiPreferences
                val firstState = firstCapture as MutableState<Any?>
                val secondState = thirdCapture as MutableState<Any?>
                // Launches the header save with the preferences and both states; the click itself
                // changes no state.
                scope.launch(block = SaveHeadersJob(preferences, firstState, secondState, null) as suspend CoroutineScope.() -> Unit)
            }
            19 -> {
                val scope = secondCapture as CoroutineScope
                val configManager = fourthCapture as FunctionalConfigManager
                val context = thirdCapture as Context
                val state = firstCapture as MutableState<Any?>
                // Launches the config save with the manager, context and state.
                scope.launch(block = SaveFunctionalConfigAction2(configManager, context, state, null) as suspend CoroutineScope.() -> Unit)
            }
            20 -> {
                val scope = secondCapture as CoroutineScope
                val downloadManager = fourthCapture as ModelDownloadManager
                val modelName = thirdCapture as String
                val state = firstCapture as MutableState<Any?>
                // Launches the model deletion for this name; the state is passed so the job can
                // update it.
                scope.launch(block = ModelDeleteJob(downloadManager, modelName, state, null) as suspend CoroutineScope.() -> Unit)
            }
            21 -> {
                val scope = secondCapture as CoroutineScope
                val preferences = fourthCapture as ApiPreferences
                val values = thirdCapture as w_2
                val showDialog = firstCapture as MutableState<Boolean>
                // The dialog closes right after launching, without waiting for the preferences
                // job.
                scope.launch(block = BooleanPreferenceMapperState(preferences, values, null) as suspend CoroutineScope.() -> Unit)
                showDialog.value = false
            }
            22 -> {
                val type = secondCapture as ParameterType
                val typeState = firstCapture as MutableState<ParameterType>
                val expanded = thirdCapture as MutableState<Boolean>
                val valueState = fourthCapture as MutableState<String>
                typeState.value = type
                expanded.value = false
                // Default value for the newly selected parameter type
                val defaultValue = when (type.ordinal) {
                    0 -> "0"
                    1 -> "0.0"
                    2 -> ""
                    3 -> "true"
                    4 -> "{}"
                    else -> throw NoWhenBranchMatchedException()
                }
                valueState.value = defaultValue
            }
            23 -> {
                val datePickerState = secondCapture as d5_2
                val selectedDate = fourthCapture as d1_2
                val showPicker = firstCapture as MutableState<Boolean>
                val pending = thirdCapture as MutableState<Any?>
                // A non-null read value is passed on as a Long through n(); either way the picker
                // is hidden and the pending state cleared.
                val selectedMillis = datePickerState.b()
                if (selectedMillis != null) {
                    val millis = selectedMillis.toLong()
                    (selectedDate as l1).n(millis)
                }
                showPicker.value = false
                pending.value = null
            }
            // Delegates to goBack with the second capture first, then the first, third and fourth
            // as states.
            24 -> goBack(
                secondCapture as t_2,
                firstCapture as MutableState<Any?>,
                thirdCapture as MutableState<Any?>,
                fourthCapture as MutableState<Any?>
            )
            else -> {
                // The route is derived from the item and passed with it to onItemClick; the drawer
                // coroutine is launched afterwards with the drawer state.
                val onItemClick = secondCapture as (Any?, NavItem) -> Unit
                val item = fourthCapture as NavItem
                val scope = firstCapture as CoroutineScope
                val drawerState = thirdCapture as p5_2
                onItemClick(routeOf(item), item)
                scope.launch(block = DrawerOpenAction(drawerState, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
