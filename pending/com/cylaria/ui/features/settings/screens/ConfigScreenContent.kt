/*
 * Builds one reusable function object for the configuration settings screen, depending on which
 * public constructor made it. One variant adds rows to a lazy list, and the other attaches a
 * lifecycle observer. Both public constructors feed one private constructor that stores a kind tag
 * and reuses the same positional slots (host, configManager, userProfile, refreshTrigger) for
 * different types. invoke switches on that tag and casts each slot back to the type its
 * constructor put there. The list variant expects a LazyListScope argument and returns Unit, while
 * the observer variant ignores its argument and returns a LifecycleObserverDisposer.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.LifecycleOwner
import llm.models.ModelCatalog
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.ui.features.chat.components.ChatSettingsContent
import com.cylaria.ui.features.settings.sections.LifecycleObserverDisposer
import com.cylaria.ui.features.settings.sections.StopMonitor
import importer.ImportConfigEffect
import kotlinx.coroutines.CoroutineScope

// kind 0 fills the lazy list, any other kind registers the lifecycle observer.
class ConfigScreenContent private constructor(
    private val kind: Int,
    private val host: Any,
    private val loadingState: MutableState<Any?>,
    private val messageState: MutableState<Any?>,
    private val expandedState: MutableState<Any?>,
    private val selectedState: MutableState<Any?>,
    private val cardList: MutableState<Any?>,
    private val selectedModel: MutableState<Any?>,
    private val sortState: MutableState<Any?>,
    private val filterState: MutableState<Any?>,
    private val showState: MutableState<Any?>,
    private val configManager: Any,
    private val userProfile: Any,
    private val refreshTrigger: Any,
    private val onAction: (Any?) -> Any?,
    private val context: Context,
) :
    (Any?) -> Any? {

    /**
     * Tags the object as kind 1 and places the lifecycle owner in host, the ConfigManager in the
     * configManager slot, modelConfig in userProfile and the trigger state in refreshTrigger,
     * which is the order the else branch of invoke casts them back in.
     */
    constructor(
        lifecycleOwner: LifecycleOwner,
        loadingState: MutableState<Any?>,
        messageState: MutableState<Any?>,
        expandedState: MutableState<Any?>,
        selectedState: MutableState<Any?>,
        cardList: MutableState<Any?>,
        selectedModel: MutableState<Any?>,
        sortState: MutableState<Any?>,
        filterState: MutableState<Any?>,
        showState: MutableState<Any?>,
        configManager: ConfigManager,
        modelConfig: ModelConfig,
        refreshTrigger: MutableState<Any?>,
        onAction: (Any?) -> Any?,
        context: Context,
    ) : this(
        1, lifecycleOwner, loadingState, messageState, expandedState, selectedState,
        cardList, selectedModel, sortState, filterState, showState,
        configManager, modelConfig, refreshTrigger, onAction, context
    )

    /**
     * Tags the object as kind 0 and stores unrelated values in mismatched slots: the
     * CoroutineScope in configManager, configNames in userProfile and selectedConfigs in
     * refreshTrigger. Reordering these arguments would make the casts in invoke throw
     * ClassCastException.
     */
    constructor(
        launcher: ImportConfigEffect,
        loadingState: MutableState<Any?>,
        messageState: MutableState<Any?>,
        context: Context,
        scope: CoroutineScope,
        onAction: (Any?) -> Any?,
        expandedState: MutableState<Any?>,
        configNames: SnapshotStateMap<Any?, Any?>,
        selectedConfigs: SnapshotStateMap<Any?, Any?>,
        selectedState: MutableState<Any?>,
        cardList: MutableState<Any?>,
        selectedModel: MutableState<Any?>,
        sortState: MutableState<Any?>,
        filterState: MutableState<Any?>,
        showState: MutableState<Any?>,
    ) : this(
        0, launcher, loadingState, messageState, expandedState, selectedState,
        cardList, selectedModel, sortState, filterState, showState,
        scope, configNames, selectedConfigs, onAction, context
    )

    /**
     * The casts to SnapshotStateMap and MutableState with type arguments are unchecked because
     * generics are erased at runtime, so only the raw class is verified.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val launcher = host as ImportConfigEffect
                val scope = configManager as CoroutineScope
                val configNames = userProfile as SnapshotStateMap<Any?, Any?>
                val selectedConfigs = refreshTrigger as SnapshotStateMap<Any?, Any?>
                // The caller must pass the LazyListScope it is building, and any other argument
                // fails this cast.
                val listScope = p as LazyListScope
                listScope.item {
                    ImportModelsCardContent(
                        launcher, loadingState, messageState, context, scope, onAction,
                        expandedState, configNames, selectedConfigs, selectedState, cardList
                    )
                }
                listScope.item {
                    LoadSettingsEffect(selectedModel)
                }
                // The chat settings row is added only when cardList holds a non-empty list, and a
                // null or non-List value fails the cast.
                if (!(cardList.value as List<*>).isEmpty()) {
                    listScope.item {
                        ChatSettingsContent(cardList, context, selectedState, sortState, filterState, showState)
                    }
                }
                // This test and the next are exact opposites, so exactly one model list is added.
                // For LLM the rows come from ModelCatalog.models, and for any other source they
                // come from the built catalog map. A selectedModel value that is not a ModelSource
                // throws here.
                if ((selectedModel.value as ModelSource) == ModelSource.LLM) {
                    val models = ModelCatalog.models
                    listScope.items(models) { model ->
                        ModelListItemSlot(
                            model, selectedConfigs, selectedState, context, scope, onAction,
                            sortState, filterState, showState, configNames, cardList
                        )
                    }
                }
                if ((selectedModel.value as ModelSource) != ModelSource.LLM) {
                    // A source with no entry in the map gets an empty list, so no model rows are
                    // added instead of the lookup failing.
                    val modelCatalog = VolumeCardContent.buildModelCatalog()[selectedModel.value as ModelSource]
                        ?: emptyList()
                    listScope.items(modelCatalog) { model ->
                        ModelListItemSlot(
                            model, selectedConfigs, selectedState, context, scope, onAction,
                            sortState, filterState, showState, configNames, cardList
                        )
                    }
                }
                // Returns Unit rather than a disposer, since nothing is registered in this branch.
                return Unit
            }
            else -> {
                val lifecycleOwner = host as LifecycleOwner
                val manager = configManager as ConfigManager
                val modelConfig = userProfile as ModelConfig
                val triggerState = refreshTrigger as MutableState<Any?>
                val observer = StopMonitor(
                    loadingState, messageState, expandedState, selectedState,
                    cardList, selectedModel, sortState, filterState, showState,
                    manager, modelConfig, triggerState, onAction, context
                )
                // The observer is added before the disposer is built, and the disposer receives
                // this same owner and observer instance along with all the shared states.
                lifecycleOwner.lifecycle.addObserver(observer)
                return LifecycleObserverDisposer(
                    lifecycleOwner,
                    observer,
                    loadingState, messageState, expandedState, selectedState,
                    cardList, selectedModel, sortState, filterState, showState,
                    manager, modelConfig, triggerState, onAction, context
                )
            }
        }
    }
}
