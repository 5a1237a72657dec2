/*
 * Packs many different UI callbacks into one no-argument function object: six untyped fields are
 * reinterpreted according to an integer action code. Each branch casts them to the types it needs
 * and either uses them directly or hands them to a coroutine launched in a supplied scope. Each
 * secondary constructor fixes one action code (1, 2, 3, 6, 7 or 8) and routes its typed arguments
 * into the generic slots, sometimes into a slot whose name does not match the argument. Codes 0,
 * 4, 5 and any other value can only be built through the primary constructor. Nothing is read
 * until invoke runs, so state values are taken at call time, not at construction.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.api.chat.llmprovider.ApiKeyPoolAvailabilityTester
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.mnn.ModelDownloadManager
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.ui.features.chat.webview.workspace.FileBrowserActions
import com.cylaria.ui.features.memory.screens.MemoryScreen
import com.cylaria.ui.features.settings.screens.CharacterCardExportCoroutine
import com.cylaria.ui.features.settings.screens.LoadModelListAction
import com.cylaria.ui.features.settings.screens.LoadUsageStatsLambda
import com.cylaria.ui.features.settings.sections.ApiKeyPoolTestLambda
import com.cylaria.ui.features.settings.sections.ResetParametersLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import usage.UsageStatsRepository

/**
 * Casts to generic types such as MutableState<String?> or function types are erased at runtime, so
 * they only check the outer class. A state holding the wrong element type fails later, where the
 * value is used, not at the cast. A slot of the wrong class throws ClassCastException only when
 * invoke reaches that branch.
 */
@Suppress("UNCHECKED_CAST")
class ChatActionRunner(
    val scope: Any?,
    val viewModel: Any?,
    val state: Any?,
    val snackbarHostState: Any?,
    val uriState: Any?,
    val uriState2: Any?,
    val action: Int
) : () -> Any? {

    constructor(
        snackbarHostState: MutableState<*>,
        scope: CoroutineScope,
        uriState: MutableState<*>,
        viewModel: ToolHandler,
        uriState2: MutableState<*>,
        state: MutableState<*>
    ) : this(scope, viewModel, state, snackbarHostState, uriState, uriState2, 2)

    /**
     * Action 3: the Ref goes into scope and the String callback into viewModel, which are exactly
     * the slots branch 3 casts back from.
     */
    constructor(
        scope: Ref.ObjectRef<*>,
        snackbarHostState: MutableState<*>,
        viewModel: (String) -> Unit,
        uriState: MutableState<*>,
        uriState2: MutableState<*>,
        state: MutableState<*>
    ) : this(scope, viewModel, state, snackbarHostState, uriState, uriState2, 3)

    /**
     * Action 7: context is stored in viewModel, the tester in state and the ModelConfig in
     * uriState2, where branch 7 reads them.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        tester: ApiKeyPoolAvailabilityTester,
        uriState2: ModelConfig,
        snackbarHostState: MutableState<*>,
        uriState: MutableState<*>
    ) : this(scope, context, tester, snackbarHostState, uriState, uriState2, 7)

    /**
     * Action 8: the reset callback sits in uriState and the String in uriState2.
     */
    constructor(
        scope: CoroutineScope,
        viewModel: ConfigManager,
        state: ModelConfig,
        uriState: (ModelConfig?) -> Unit,
        uriState2: String,
        snackbarHostState: MutableState<*>
    ) : this(scope, viewModel, state, snackbarHostState, uriState, uriState2, 8)

    constructor(
        scope: CoroutineScope,
        viewModel: UsageStatsRepository,
        snackbarHostState: MutableState<*>,
        uriState: MutableState<*>,
        uriState2: MutableState<*>,
        state: MutableState<*>
    ) : this(scope, viewModel, state, snackbarHostState, uriState, uriState2, 6)

    /**
     * Action 1: this parameter order matches the argument order branch 1 passes to the callback.
     * For example, snackbarHostState's value becomes the first argument and viewModel's value the
     * fourth.
     */
    constructor(
        scope: (String?, String?, Uri?, String?, String?) -> Unit,
        snackbarHostState: MutableState<*>,
        uriState: MutableState<*>,
        uriState2: MutableState<*>,
        viewModel: MutableState<*>,
        state: MutableState<*>
    ) : this(scope, viewModel, state, snackbarHostState, uriState, uriState2, 1)

    override fun invoke(): Any? {
        // Only actions 3 and 8 return something other than Unit. Every branch that launches a
        // coroutine returns as soon as it is started, without waiting for it.
        when (action) {
            0 -> {
                val chatHistory = scope as ChatHistory
                val switchModel = viewModel as (String, String?) -> Unit
                val switchPersona = state as (String, String?) -> Unit
                val switchCharacterCard = snackbarHostState as MutableState<String?>
                val personaId = uriState as MutableState<String?>
                val switchCharacterCardAction = uriState2 as MutableState<Any?>

                // Each update is called only when the edited value differs from the one in the
                // history, so unchanged values make no callbacks. For example, title "A" with a
                // state holding "A" skips the call, while a state holding null triggers it with
                // null.
                if (switchCharacterCard.value != chatHistory.title) {
                    switchModel.invoke(
                        chatHistory.id,
                        switchCharacterCard.value
                    )
                }

                if (personaId.value != chatHistory.group) {
                    switchPersona.invoke(
                        chatHistory.id,
                        personaId.value
                    )
                }

                // The uriState2 state is cleared after both checks, whether or not any update was
                // made.
                switchCharacterCardAction.value = null
                return Unit
            }

            1 -> {
                val onSwitchModel = scope as (String?, String?, Uri?, String?, String?) -> Unit
                val selectedModel = viewModel as MutableState<String?>
                val selectedProviderId = state as MutableState<String?>
                val selectedModelId = snackbarHostState as MutableState<String?>
                val refresh = uriState as MutableState<String?>
                val dismiss = uriState2 as MutableState<Uri?>

                // All five values are read now but passed in the order snackbarHostState,
                // uriState, uriState2 (the Uri), viewModel, state, which differs from the order
                // they are read in here.
                val model_id = selectedModel.value
                val sessionId = selectedProviderId.value
                val providerId = selectedModelId.value
                val modelId = refresh.value
                val apiModelId = dismiss.value
                onSwitchModel.invoke(
                    providerId,
                    modelId,
                    apiModelId,
                    model_id,
                    sessionId
                )
                return Unit
            }

            2 -> {
                val onSwitchModel = scope as CoroutineScope
                val selectedModel = state as MutableState<*>
                val selectedModelId = snackbarHostState as MutableState<String>
                val sessionId = uriState as MutableState<*>
                val modelId = uriState2 as MutableState<*>
                // performAction receives the state from snackbarHostState and also a snapshot of
                // its value taken at invoke time.
                FileBrowserActions.performAction(
                    onSwitchModel,
                    sessionId,
                    viewModel as ToolHandler,
                    modelId,
                    selectedModel,
                    selectedModelId,
                    selectedModelId.value
                )
                return Unit
            }

            3 -> {
                val show = viewModel as (String) -> Unit
                val selectedModel = scope as Ref.ObjectRef<*>
                val selectedProviderId = state as MutableState<*>
                val errorMessage = snackbarHostState as MutableState<*>
                val error = uriState as MutableState<*>
                val dismiss = uriState2 as MutableState<*>
                // Whatever confirm returns becomes this invocation's result.
                return MemoryScreen.Content.Dialog.confirm(
                    selectedModel,
                    errorMessage,
                    show,
                    error,
                    dismiss,
                    selectedProviderId
                )
            }

            4 -> {
                val action = scope as CoroutineScope
                val showExportDialog = viewModel as CharacterCardManager
                val context = state as Context
                val fileName = snackbarHostState as MutableState<*>
                val success = uriState as MutableState<*>
                val message = uriState2 as MutableState<*>
                // The export runs inside the launched coroutine, and this branch returns Unit
                // before it finishes.
                action.launch(
                    block = CharacterCardExportCoroutine(
                        showExportDialog,
                        context,
                        fileName,
                        success,
                        message
                    )
                )
                return Unit
            }

            5 -> {
                val action = scope as CoroutineScope
                val showExportDialog = viewModel as ModelDownloadManager
                val uri = state as String
                val fileName = snackbarHostState as MutableState<*>
                val success = uriState as MutableState<*>
                val message = uriState2 as MutableState<*>
                // Branch 5 is reachable only through the primary constructor, with the state slot
                // holding a String.
                action.launch(
                    block = LoadModelListAction(
                        showExportDialog,
                        uri,
                        fileName,
                        success,
                        message
                    )
                )
                return Unit
            }

            6 -> {
                val action = scope as CoroutineScope
                val showExportDialog = viewModel as UsageStatsRepository
                val uri = state as MutableState<*>
                val fileName = snackbarHostState as MutableState<*>
                val success = uriState as MutableState<*>
                val message = uriState2 as MutableState<*>
                // The state from the state slot is passed last, after the other three states.
                action.launch(
                    block = LoadUsageStatsLambda(
                        showExportDialog,
                        fileName,
                        success,
                        message,
                        uri
                    )
                )
                return Unit
            }

            7 -> {
                val action = scope as CoroutineScope
                val context = viewModel as Context
                val tester = state as ApiKeyPoolAvailabilityTester
                val fileName = snackbarHostState as MutableState<*>
                val success = uriState as MutableState<*>
                val message = uriState2 as ModelConfig
                // ApiKeyPoolTestLambda gets the ModelConfig before the two states.
                action.launch(
                    block = ApiKeyPoolTestLambda(
                        context,
                        tester,
                        message,
                        fileName,
                        success
                    )
                )
                return Unit
            }

            8 -> {
                val action = scope as CoroutineScope
                val showExportDialog = viewModel as ConfigManager
                val uri = state as ModelConfig
                val fileName = snackbarHostState as MutableState<*>
                val success = uriState as (ModelConfig?) -> Unit
                val message = uriState2 as String
                // Unlike the other launching branches, this one returns the launched Job, so a
                // caller can cancel or join the reset.
                return action.launch(
                    block = ResetParametersLambda(
                        showExportDialog,
                        uri,
                        success,
                        message,
                        fileName
                    )
                )
            }

            else -> {
                // Any action code other than 0 to 8 lands here, with the first four slots holding
                // Strings. A null in any of them makes its cast throw, while only shareUrl may be
                // null.
                val imageBase64 = scope as String
                val password = viewModel as String
                val entityId = state as String
                val key = snackbarHostState as String
                val action = uriState as (String, String?, String, String, List<String>) -> Unit
                val shareUrl = uriState2 as String?

                // 任一字段为空白时不提交
                if (imageBase64.isBlank() || password.isBlank() || entityId.isBlank()) return Unit

                // 分割token
                val splitTokenIds = key.split(",").map { it.trim() }
                // 过滤无效的token
                val validTokenIds = splitTokenIds.filter { it.isNotEmpty() }

                // The key itself is never checked for blankness. " a, ,b," yields ["a", "b"], and
                // a blank key yields an empty list that is still passed on. shareUrl goes in as
                // the second argument although it is read last.
                action.invoke(
                    imageBase64,
                    shareUrl,
                    password,
                    entityId,
                    validTokenIds
                )
                return Unit
            }
        }
    }
}
