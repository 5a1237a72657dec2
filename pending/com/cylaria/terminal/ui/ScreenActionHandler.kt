/*
 * Packs many screen callbacks into one no-argument function object. The constructor stores up to
 * five captured values and an integer selector, and invoke() branches on the selector, casts each
 * slot to the type that branch expects, and runs the action. Most branches either update captured
 * state holders directly, or launch a coroutine in a captured scope that hands the work to a
 * helper, so invoke() returns before that work finishes. The secondary constructors only reorder
 * their arguments into the primary slots, and three of them fix the selector to 1, 10 or 8. Each
 * slot must hold exactly the type the chosen branch casts it to, or invoke() throws a
 * ClassCastException.
 */
package com.cylaria.terminal.ui

import android.content.Context
import android.util.Log
import androidx.compose.material3.bg_2
import androidx.compose.material3.d5_2
import androidx.compose.runtime.c1_2
import androidx.compose.runtime.d1_2
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.snapshots.w_2
import androidx.compose.runtime.z2_2
import app.core2.LanguageUtils
import app.core2.TextFormatter
import app.editor.CallbackHolder
import callbacks.BinaryFunction
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.api.chat.brain.ledger.WatchDefinition
import com.cylaria.core.bots.Bot
import com.cylaria.core.bots.BotStore
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.model.Tag
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.preferences.PromptTagManager
import com.cylaria.terminal.TerminalManager
import com.cylaria.terminal.utils.FontConfigManager
import com.cylaria.ui.common.markdown.CopyCodeTask
import com.cylaria.ui.features.agents.genui.ActionEvent
import com.cylaria.ui.features.agents.genui.ActionExecution
import com.cylaria.ui.features.agents.genui.ActionNode
import com.cylaria.ui.features.agents.genui.AgentBridge
import com.cylaria.ui.features.chat.viewmodel.ChatMode
import com.cylaria.ui.features.chat.webview.workspace.OpenFileInfo
import com.cylaria.ui.features.chat.webview.workspace.PersistentMutableState
import com.cylaria.ui.features.demo.screens.DemoStateLaunchCoroutine
import com.cylaria.ui.features.demo.screens.ShizukuStateRefreshCoroutine
import com.cylaria.ui.features.demo.viewmodel.DemoViewModel
import com.cylaria.ui.features.packages.screens.DeployPluginEffect
import com.cylaria.ui.features.packages.screens.SkillSaveJob
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import com.cylaria.ui.features.settings.screens.BackupDeleteAction
import com.cylaria.ui.features.settings.screens.DeleteTagLambda
import com.cylaria.ui.features.settings.screens.FontPreferenceSetter
import com.cylaria.ui.features.settings.screens.ResetConfirmEffect
import com.cylaria.ui.features.settings.screens.ResetModelRequestCountLambda
import com.cylaria.ui.features.settings.screens.SaveColorsAction
import com.cylaria.ui.features.settings.screens.SaveVideoLoopSetting
import com.cylaria.ui.features.settings.screens.SetActiveCardLambda
import com.cylaria.ui.features.settings.screens.SettingsScreens
import com.cylaria.ui.features.settings.sections.DeleteParameterCoroutine
import com.cylaria.ui.features.tasks.CancelBotSchedule
import com.cylaria.ui.features.tasks.CancelTaskAction
import com.cylaria.ui.features.token.TokenJob
import com.cylaria.util.AppLog
import focus.TextFieldFocus
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import providers.ProviderOption
import ranges.FloatRange
import text.NumberParser
import text.StringUtils

/**
 * Action callbacks for several screens. [stateKind] selects the action; the other
 * properties hold the values it captured.
 */
class ScreenActionHandler(
    @JvmField val receiver: Any?,
    @JvmField val stateB: Any?,
    @JvmField val stateC: Any?,
    @JvmField val extraE: Any?,
    @JvmField val extraX: Any?,
    @JvmField val stateKind: Int,
) : NullaryFunction<Any> {

    /**
     * Takes the first state holder ahead of the receiver. Each argument still lands in the slot
     * with the same name, so invoke() reads slots by name and never by argument position.
     */
    constructor(stateB: f1_2<*>, receiver: Any?, stateC: Any?, extraE: Any?, extraX: Any?, stateKind: Int) :
        this(receiver, stateB, stateC, extraE, extraX, stateKind)

    /**
     * Always builds a handler for branch 1, the install-command branch. The two maps, the list
     * holder and the two f1_2 holders match the casts that branch makes.
     */
    constructor(receiver: w_2<*, *>, extraE: w_2<*, *>, stateB: f1_2<*>, extraX: z2_2<*>, stateC: f1_2<*>) :
        this(receiver, stateB, stateC, extraE, extraX, 1)

    /**
     * This constructor and the three below it all take six arguments. They differ only in which
     * positions are typed f1_2, which keeps their JVM signatures apart. Whichever one is called,
     * every value ends up in the slot of the same name.
     */
    constructor(receiver: Any?, stateB: f1_2<*>, extraE: Any?, extraX: Any?, stateC: f1_2<*>, stateKind: Int) :
        this(receiver, stateB, stateC, extraE, extraX, stateKind)

    constructor(receiver: Any?, extraX: Any?, stateB: f1_2<*>, stateC: f1_2<*>, extraE: f1_2<*>, stateKind: Int) :
        this(receiver, stateB, stateC, extraE, extraX, stateKind)

    constructor(receiver: Any?, extraE: Any?, extraX: Any?, stateB: f1_2<*>, stateC: f1_2<*>, stateKind: Int) :
        this(receiver, stateB, stateC, extraE, extraX, stateKind)

    constructor(receiver: Any?, stateC: Any?, extraE: Any?, extraX: Any?, stateB: f1_2<*>, stateKind: Int) :
        this(receiver, stateB, stateC, extraE, extraX, stateKind)

    /**
     * Always builds a handler for branch 10, which closes the dialog and then deletes the backup
     * in the given scope.
     */
    constructor(receiver: CoroutineScope, stateB: f1_2<*>, extraX: Context, stateC: f1_2<*>, extraE: f1_2<*>) :
        this(receiver, stateB, stateC, extraE, extraX, 10)

    /**
     * Always builds a handler for branch 8. The view model goes into extraX and the server-id
     * holder goes into extraE, which is where that branch reads them.
     */
    constructor(receiver: CoroutineScope, stateB: f1_2<*>, stateC: f1_2<*>, extraX: McpViewModel, extraE: f1_2<*>) :
        this(receiver, stateB, stateC, extraE, extraX, 8)

    /**
     * Always returns Unit. Cast failures and exceptions thrown by synchronous calls reach the
     * caller, but failures inside launched coroutines do not, because no launched job is awaited
     * here.
     */
    override fun invoke(): Any {
        // Selectors 0 through 24 each have their own branch. Any other value, such as 25 or -1,
        // falls to the else branch, which reads the slots as inputs to the token job.
        when (stateKind) {
            0 -> {
                val plugin = receiver as FontConfigManager
                val stateB = stateB as f1_2<Float>
                val stateC = stateC as f1_2<String?>
                val statusE = extraE as f1_2<String?>
                val pkgX = extraX as f1_2<Int>

                // Clears all four keys first, so the getters below fall back to their defaults.
                // SharedPreferences.apply() updates the in-memory values at once and writes to
                // disk later, which is why the reads below already see the removals.
                plugin.prefs.edit()
                    .remove("font_size")
                    .remove("font_path")
                    .remove("font_name")
                    .remove("target_fps")
                    .apply()
                // With the key gone, this reads the 42f default, so the size shown after a reset
                // is 42.
                stateB.value = plugin.prefs.getFloat("font_size", 42f)
                // A missing path or name is shown as an empty string rather than null.
                stateC.value = plugin.fontPath() ?: ""
                statusE.value = plugin.fontName() ?: ""
                pkgX.value = plugin.targetFps()
            }
            1 -> {
                val engine = receiver as w_2<String, InstallStatus>
                val engineC = extraE as w_2<String, SetupComposables.AgentInfo>
                val pkgB = this.stateB as f1_2<List<String>>
                val pkgE = extraX as z2_2<List<String>>
                val stateE = stateC as f1_2<Boolean>
                // Builds the command list from both maps and the list currently held in extraX.
                // The flag below is set only afterwards, so anything that reacts to the flag
                // already sees the new commands.
                pkgB.value = SetupComposables.buildInstallCommands(engine, engineC, pkgE.value)
                stateE.value = true
            }
            2 -> {
                // Closes a still-open check session before handing over to setup.
                val callback = receiver as UnaryFunction<Any>
                val installedState = stateB as z2_2<Any>
                val isChecking = stateC as f1_2<Boolean>
                val sessionIdState = extraE as f1_2<String?>
                val terminalManager = extraX as TerminalManager
                // Clears the checking flag before the session is closed, on both paths.
                isChecking.value = false
                val sessionId = sessionIdState.value
                if (sessionId != null) {
                    android.util.Log.d("SetupScreen", "Closing check session $sessionId before starting setup.")
                    terminalManager.closeSession(sessionId)
                    // Clearing the id means a second call will not try to close the same session
                    // again.
                    sessionIdState.value = null
                }
                // The callback runs only after the cleanup above, and it receives whatever value
                // the installed holder has at that moment.
                callback.invoke(installedState.value)
            }
            3 -> {
                // Starts copying only once; the flag blocks repeated starts.
                val scope = receiver as kotlinx.coroutines.CoroutineScope
                val isCopying = stateB as f1_2<Boolean>
                val context = extraE as android.content.Context
                val text = extraX as String
                val showCheck = stateC as f1_2<Boolean>
                if (!isCopying.value) {
                    // The flag is set synchronously before the launch, so a second tap that
                    // arrives before the task starts finds it already true. This branch never
                    // clears the flag itself; it passes the flag on to the task.
                    isCopying.value = true
                    scope.launch {
                        CopyCodeTask(context, text, showCheck, isCopying)
                    }
                }
            }
            4 -> {
                // Runs the node's action, or reports a plain button click when there is none.
                val actionNode = receiver as ActionNode?
                val scope = stateB as kotlinx.coroutines.CoroutineScope
                val onAction = stateC as callbacks.UnaryFunction<ActionEvent>
                val sourceId = extraE as String
                val mutableState = extraX as AgentBridge
                if (actionNode != null) {
                    scope.launch {
                        ActionExecution(mutableState, actionNode, onAction)
                    }
                } else {
                    // The event carries the type "button_click", a map that holds the source id
                    // under "label", the source id again, and two null fields.
                    onAction.invoke(
                        ActionEvent("button_click", mapOf("label" to sourceId), sourceId, null, null)
                    )
                }
            }
            5 -> {
                // Sends non-blank input; modes 0 and 2 also pass the card's name.
                val chatMode = receiver as ChatMode
                val characterCard = extraE as CharacterCard?
                val onSendMessage = extraX as callbacks.BinaryFunction<String, String?, Any?>
                val inputText = stateB as f1_2<String>
                val isLoading = stateC as f1_2<Boolean>
                if (!StringUtils.isBlank(inputText.value)) {
                    // This choice depends on the declaration order of ChatMode: reordering its
                    // constants changes which modes pass the card's name. With a null card, the
                    // name passed is null in every mode.
                    val charName = when (chatMode.ordinal) {
                        0 -> characterCard?.name
                        2 -> characterCard?.name
                        else -> null
                    }
                    onSendMessage.invoke(inputText.value, charName)
                    // Clears the input and the loading flag only after a send. Blank input leaves
                    // both holders unchanged.
                    inputText.value = ""
                    isLoading.value = false
                }
            }
            6 -> {
                // Formats the selected open file by its language, stores the result,
                // pushes it to the editor and drops the file from the selection.
                val openFiles = stateB as f1_2<List<OpenFileInfo>>
                val idxState = receiver as PersistentMutableState<Int>
                val appliedCallback = stateC as z2_2<CallbackHolder?>
                val selectedFiles = extraE as f1_2<Set<String>>
                val isFormattingState = extraX as f1_2<Boolean>
                // getOrNull turns an index outside the list into null. In that case the branch
                // only clears the formatting flag.
                val target = openFiles.value.getOrNull(idxState.value)
                if (target != null) {
                    val lang = LanguageUtils.getLanguageForFileName(target.name)
                    // Starts from the original text, so if a formatter throws, the file keeps its
                    // unchanged content.
                    var formatted: String = target.content
                    try {
                        // Lowercases with Locale.ROOT so that, for example, "HTML" matches "html"
                        // the same way on every device locale.
                        formatted = when (lang.lowercase(java.util.Locale.ROOT)) {
                            "js", "javascript" -> TextFormatter.formatJs(target.content)
                            "css" -> TextFormatter.formatCss(target.content)
                            "html", "htm" -> TextFormatter.formatHtml(target.content)
                            else -> {
                                com.cylaria.util.AppLog.warn("CodeFormatter", "notsupporttype: $lang")
                                target.content
                            }
                        }
                    } catch (e: Exception) {
                        // The exception is logged and not rethrown, so the steps below still run
                        // with the original text.
                        com.cylaria.util.AppLog.errorWithThrowable("CodeFormatter", "formatcodewhenoutwrong", e)
                    }
                    val newList = openFiles.value.toMutableList()
                    // Replaces the entry in a copy of the list and then assigns the new list.
                    // Because the holder gets a new list object, observers of the holder see the
                    // change.
                    newList[(idxState.state.value as Number).toInt()] = target.copy(content = formatted)
                    openFiles.value = newList
                    // Pushes the text to the editor only when a callback holder is set; a null
                    // holder skips this step.
                    appliedCallback.value?.onChange(formatted)
                    // Removes the file's path from the selection. If the path was not selected,
                    // the set stays the same.
                    selectedFiles.value = selectedFiles.value - target.path
                }
                // Runs on every path, including when there is no target, so the formatting flag
                // never stays set after this call.
                isFormattingState.value = false
            }
            7 -> {
                // Both jobs run on the IO dispatcher.
                val scope = receiver as kotlinx.coroutines.CoroutineScope
                val viewModel = extraE as DemoViewModel
                val context = extraX as android.content.Context
                val pluginStatus = stateB as f1_2<Any?>
                val pluginInstalledCount = stateC as f1_2<Any?>
                // The two jobs are launched independently, and neither waits for the other, so
                // they may finish in either order.
                scope.launch(kotlinx.coroutines.Dispatchers.IO) {
                    DemoStateLaunchCoroutine(viewModel, context)
                }
                scope.launch(kotlinx.coroutines.Dispatchers.IO) {
                    ShizukuStateRefreshCoroutine(pluginStatus, pluginInstalledCount)
                }
            }
            8 -> {
                val scope = receiver as kotlinx.coroutines.CoroutineScope
                val isLoading = stateB as f1_2<Boolean>
                val succeeded = stateC as f1_2<Boolean>
                val vm = extraX as McpViewModel
                val serverId = extraE as f1_2<Any?>
                // Both flags are set before the deploy is launched, not after it completes.
                isLoading.value = false
                succeeded.value = true
                scope.launch {
                    DeployPluginEffect(vm, serverId)
                }
            }
            9 -> {
                // Saves only non-blank code.
                val saveScope = receiver as kotlinx.coroutines.CoroutineScope
                val code = stateB as f1_2<String>
                val viewModel = extraE as SkillViewModel
                val skill = extraX as GitHubIssue
                val savedCode = stateC as f1_2<Any?>
                if (!StringUtils.isBlank(code.value)) {
                    saveScope.launch {
                        // Passes the code holder itself rather than its current value, so the job
                        // reads whatever the holder contains when it runs.
                        SkillSaveJob(viewModel, skill, code, savedCode)
                    }
                }
            }
            10 -> {
                val scope = receiver as kotlinx.coroutines.CoroutineScope
                val showDialog2 = stateB as f1_2<Boolean>
                val context = extraX as android.content.Context
                val snackbarHostState = stateC as f1_2<Any?>
                val currentBackupFile = extraE as f1_2<Any?>
                // The dialog closes before the deletion starts.
                showDialog2.value = false
                scope.launch {
                    BackupDeleteAction(context, snackbarHostState, currentBackupFile)
                }
            }
            11 -> {
                // Commits the typed number only when it parses and lies within the range;
                // otherwise the error flag is set.
                val captured = receiver as FloatRange
                val onSave = extraE as callbacks.UnaryFunction<Number>
                val focusManager = extraX as TextFieldFocus
                val fieldValue = stateB as z2_2<String>
                val isError = stateC as f1_2<Boolean>
                val valueStr = fieldValue.value
                // A null result means the text did not parse, and it is handled the same way as an
                // out-of-range value.
                val parsed = NumberParser.parse(valueStr)
                if (parsed != null) {
                    val floatVal = parsed.toFloat()
                    // Both bounds are inclusive. For a range of 0 to 2, "2" is saved while "2.5"
                    // and "-1" set the error flag.
                    if (floatVal >= captured.min && floatVal <= captured.max) {
                        // Saves the parsed Number itself; the float copy is used only for the
                        // range check.
                        onSave.invoke(parsed)
                        isError.value = false
                        // Focus is cleared only when the save succeeds, so on an error the field
                        // keeps focus.
                        TextFieldFocus.clearFocus(focusManager)
                    } else {
                        isError.value = true
                    }
                } else {
                    isError.value = true
                }
            }
            12 -> {
                val tagManager = extraX as PromptTagManager
                val scope = receiver as kotlinx.coroutines.CoroutineScope
                val tagBinding = stateB as f1_2<Any?>
                val selectedTagIdBinding = stateC as f1_2<Any?>
                val selectedTagNameBinding = extraE as f1_2<Any?>
                // The tag binding and both selection bindings are passed as holders, so the delete
                // job can read them and update them when it runs.
                scope.launch {
                    DeleteTagLambda(tagManager, tagBinding, selectedTagIdBinding, selectedTagNameBinding)
                }
            }
            13 -> {
                val characterCardManager = extraE as CharacterCardManager
                val scope = receiver as kotlinx.coroutines.CoroutineScope
                val context = extraX as android.content.Context
                val booleanState = stateB as f1_2<Any?>
                val confirmDialog = stateC as f1_2<Any?>
                // Hands the manager, the context and both holders to the reset job. This branch
                // changes no state synchronously.
                scope.launch {
                    ResetConfirmEffect(characterCardManager, context, booleanState, confirmDialog)
                }
            }
            14 -> {
                // Hands over a copy of the tag with the edited texts.
                val tag = extraX as Tag
                val onSave = receiver as callbacks.UnaryFunction<Tag>
                val name = stateB as z2_2<String>
                val description = stateC as z2_2<String>
                val injectionValue = extraE as z2_2<String>
                // Copies the tag with the three edited texts and keeps its enabled flag. Any other
                // fields keep their values from the copy.
                val updated = tag.copy(
                    name = name.value,
                    description = description.value,
                    injectionValue = injectionValue.value,
                    isEnabled = tag.isEnabled,
                )
                onSave.invoke(updated)
            }
            15 -> {
                val expandedState = stateB as f1_2<Any?>
                val characterCardManager = extraE as CharacterCardManager
                val card = extraX as CharacterCard
                val scope = receiver as kotlinx.coroutines.CoroutineScope
                val cardState = stateC as f1_2<Any?>
                // Collapses the menu before the card change is launched, so the menu closes even
                // if the change has not finished.
                expandedState.value = false
                scope.launch {
                    SetActiveCardLambda(characterCardManager, card, cardState)
                }
            }
            16 -> {
                val scope = receiver as kotlinx.coroutines.CoroutineScope
                val preferences = extraX as PreferencesManager
                val customTextColor = stateB as f1_2<Any?>
                val customFontColor = stateC as f1_2<Any?>
                val customFontSize = extraE as f1_2<Any?>
                // All three holders are passed as holders, and the save job reads their contents
                // when it runs.
                scope.launch {
                    SaveColorsAction(preferences, customTextColor, customFontColor, customFontSize)
                }
            }
            17 -> {
                val selectedFontPath = stateB as f1_2<String>
                val preferences = stateC as PreferencesManager
                val scopeField = extraE as kotlinx.coroutines.CoroutineScope
                val fontSettings = extraX as callbacks.NullaryFunction<Any>
                val newPath = receiver as String
                // The new path goes into the UI state first, and the preference write is then
                // launched through the shared save helper.
                selectedFontPath.value = newPath
                SettingsScreens.launchSave(scopeField, fontSettings, FontPreferenceSetter(preferences, newPath))
            }
            18 -> {
                // Flips the video loop flag, then saves it.
                val videoLoopState = stateB as f1_2<Boolean>
                val preferences = receiver as PreferencesManager
                val context = stateC as android.content.Context
                val scope = extraE as kotlinx.coroutines.CoroutineScope
                val onChanged = extraX as callbacks.NullaryFunction<Any>
                // The new value is the negation of what isVideoLoopEnabled reads from the holder:
                // true becomes false and false becomes true.
                videoLoopState.value = !SettingsScreens.isVideoLoopEnabled(videoLoopState)
                // The setter receives the holder after the flip, so it saves the new value.
                SettingsScreens.launchSave(scope, onChanged, SaveVideoLoopSetting(preferences, context, videoLoopState))
            }
            19 -> {
                // Stores the picked value as the first or the second value, depending on the flag.
                val valueChangeFinished = receiver as d5_2
                val isVideoLoop = stateB as z2_2<Boolean>
                val firstLocal = extraE as d1_2
                val secondLocal = extraX as d1_2
                val isUserDragging = stateC as f1_2<Boolean>
                // A null value skips the store step, but the dragging flag below is still cleared.
                val current = valueChangeFinished.b()
                if (current != null) {
                    val currentLong = current.toLong()
                    // The holder's current flag decides which of the two slots receives the value.
                    if (isVideoLoop.value) {
                        SettingsScreens.setPrimaryLong(firstLocal, currentLong)
                    } else {
                        SettingsScreens.setSecondaryLong(secondLocal, currentLong)
                    }
                }
                // Clears the dragging flag on every path, whether or not a value was stored.
                isUserDragging.value = false
            }
            20 -> {
                val scope = receiver as kotlinx.coroutines.CoroutineScope
                val onDismiss = stateB as f1_2<Any?>
                val apiPreferences = extraE as ApiPreferences
                val modelRequestCounts = extraX as w_2<String, Int>
                val isLoading = stateC as f1_2<Boolean>
                scope.launch {
                    ResetModelRequestCountLambda(apiPreferences, modelRequestCounts, onDismiss)
                }
                // The loading flag is cleared right after the launch, not when the reset finishes.
                isLoading.value = false
            }
            21 -> {
                // Only custom parameters can be deleted.
                val scope = stateC as kotlinx.coroutines.CoroutineScope
                val selectedParameter = receiver as ModelParameter
                val configId = extraX as ModelConfig
                val configManager = extraE as ConfigManager
                val showAddDialog = stateB as f1_2<Any?>
                // A parameter that is not custom makes this branch do nothing; the dialog holder
                // is left as it is.
                if (selectedParameter.isCustom) {
                    scope.launch {
                        DeleteParameterCoroutine(configManager, configId, showAddDialog, selectedParameter)
                    }
                }
            }
            22 -> {
                val state = receiver as bg_2
                val firstIntState = extraE as c1_2
                val secondIntState = extraX as c1_2
                val active = stateB as f1_2<Boolean>
                val currentSlider = stateC as f1_2<Any?>
                // Writes both values first and only then clears the active flag and the slider
                // holder.
                val stepsValue = state.c()
                (firstIntState as k1_2).n(stepsValue)
                val intVal = bg_2.h(state.h.m())
                (secondIntState as k1_2).n(intVal)
                active.value = false
                currentSlider.value = null
            }
            23 -> {
                val botStore = stateC as BotStore
                val bot = extraX as Bot
                val scope = receiver as CoroutineScope
                val pendingDeleteBot = stateB as f1_2<Bot?>
                val context = extraE as Context
                scope.launch {
                    CancelBotSchedule(botStore, context, bot)
                }
                // The pending bot is cleared right away, while the cancel job may still be
                // running.
                pendingDeleteBot.value = null
            }
            24 -> {
                val watch = extraE as WatchDefinition
                val scope = receiver as CoroutineScope
                val mutableState = stateB as f1_2<WatchDefinition?>
                val flow = extraX as kotlinx.coroutines.flow.MutableStateFlow<Int>
                val localContext = stateC as Context
                // Cancels on the IO dispatcher, and the dialog holder below is cleared without
                // waiting for the cancel to finish.
                scope.launch(kotlinx.coroutines.Dispatchers.IO) {
                    CancelTaskAction(localContext, watch, flow)
                }
                mutableState.value = null
            }
            else -> {
                // Reached by every selector without a branch of its own. The slots must then hold
                // a scope, the pw flag, a provider, a ConfigManager and a string holder.
                val scope = receiver as CoroutineScope
                val pw = stateB as f1_2<Boolean>
                val provider = extraE as ProviderOption
                val plugin = extraX as ConfigManager
                val enabled = stateC as f1_2<String>
                scope.launch {
                    TokenJob(provider, plugin, pw, enabled)
                }
            }
        }
        return Unit
    }
}
