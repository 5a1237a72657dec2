/*
 * One function object serves two call sites, and the constructor used sets classId to pick between
 * them. The list, tool handler, preferences, text and launcher constructor sets classId 0. Invoked
 * with a LazyListScope, it adds one item per workspace entry, then one item per element of the
 * list held in the agentManager state, then a single trailing item. The other constructor sets
 * classId 1. Invoked with an ImportStrategy, it sets the Boolean state to false, takes and clears
 * the pending Uri, and launches ImportMemoriesAction in the given scope. Both constructors fill
 * the same thirteen private fields, so what a field holds depends on classId.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.model.ImportStrategy
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.ui.features.agents.genui.GenUiLambda2
import com.cylaria.ui.features.settings.screens.ImportMemoriesAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared lambda: classId 0 fills the workspace LazyRow, classId 1 starts the
 * memory import with the chosen strategy.
 */
class WorkspaceRowLambda private constructor(
    private val classId: Int,
    private val `$itemType`: Any?,
    private val `$snapshotData`: CoroutineScope,
    private val `$allowedDomainsState`: Any?,
    private val `$discardTarget`: MutableState<Boolean>,
    private val `$importStrategy$delegate`: MutableState<Uri?>,
    private val `$isLoading$delegate`: MutableState<*>,
    private val `$composeState`: MutableState<*>,
    private val `$agentManager`: State<*>,
    private val `$context`: Context,
    private val `$jsonDecoder`: Any?,
    private val `$text`: Any?,
    private val `$packageManager`: Any?,
) :
    (Any?) -> Any {

    /**
     * In mode 0, list is stored in `$itemType`, toolHandler in `$allowedDomainsState`, preferences
     * in `$jsonDecoder` and launcher in `$packageManager`. Branch 0 of invoke casts each field
     * back to those types, so the argument order here must match those casts.
     */
    constructor(
        list: List<*>,
        scope: CoroutineScope,
        toolHandler: ToolHandler,
        discardTarget: MutableState<Boolean>,
        importStrategy: MutableState<Uri?>,
        isLoading: MutableState<*>,
        composeState: MutableState<*>,
        agentManager: MutableState<*>,
        context: Context,
        preferences: ApiPreferences,
        text: String,
        launcher: ActivityResultLauncher<Uri?>,
    ) : this(
        0, list, scope, toolHandler, discardTarget, importStrategy, isLoading, composeState,
        agentManager, context, preferences, text, launcher,
    )

    /**
     * In mode 1, every extra state goes into a field that branch 1 only casts to MutableState<*>
     * before passing it on to ImportMemoriesAction by position. Swapping two arguments here would
     * not throw; the states would simply reach the wrong parameters.
     */
    constructor(
        scope: CoroutineScope,
        discardTarget: MutableState<Boolean>,
        importStrategy: MutableState<Uri?>,
        context: Context,
        isLoading: MutableState<*>,
        composeState: MutableState<*>,
        itemType: MutableState<*>,
        allowedDomainsState: MutableState<*>,
        agentManager: MutableState<*>,
        jsonDecoder: MutableState<*>,
        text: MutableState<*>,
        packageManager: MutableState<*>,
    ) : this(
        1, itemType, scope, allowedDomainsState, discardTarget, importStrategy, isLoading, composeState,
        agentManager, context, jsonDecoder, text, packageManager,
    )

    /**
     * p1 must be a LazyListScope when classId is 0 and an ImportStrategy otherwise, or the cast
     * throws ClassCastException. Both branches return Unit.
     */
    override fun invoke(p1: Any?): Any {
        return when (this.classId) {
            0 -> {
                val list = this.`$itemType` as List<*>
                val toolHandler = this.`$allowedDomainsState` as ToolHandler
                val preferences = this.`$jsonDecoder` as ApiPreferences
                val text = this.`$text` as String
                @Suppress("UNCHECKED_CAST")
                val launcher = this.`$packageManager` as ActivityResultLauncher<Uri?>
                val rowScope = p1 as LazyListScope
                @Suppress("UNCHECKED_CAST")
                val listItems = WorkspaceListItems(
                            list as List<ChatRepository>,
                            this.`$snapshotData`,
                            toolHandler,
                            this.`$discardTarget` as MutableState<Any?>,
                            this.`$importStrategy$delegate` as MutableState<Any?>,
                            this.`$isLoading$delegate`,
                            this.`$composeState`,
                        )
                // No key is given, so LazyRow identifies these items by their position. The item
                // count is read from the list once, when this invoke runs.
                rowScope.items(
                    count = list.size,
                    key = null,
                    contentType = { null },
                    itemContent = { index -> listItems.invoke(this, index) },
                )
                // The second group's size comes from the state's current list at invoke time. For
                // example, 3 workspace entries and 2 elements here give items 0–2, then 3–4, then
                // the trailing item at index 5.
                val `items$iv2` = this.`$agentManager`.value as List<*>
                @Suppress("UNCHECKED_CAST")
                val triggerSpec = ManualTriggerSpec(
                            `items$iv2`,
                            this.`$snapshotData`,
                            toolHandler,
                            this.`$discardTarget` as MutableState<String>,
                            this.`$isLoading$delegate` as MutableState<Boolean>,
                            this.`$composeState` as MutableState<String>,
                            this.`$importStrategy$delegate` as MutableState<Boolean>,
                            this.`$context`,
                            preferences,
                            text,
                        )
                rowScope.items(
                    count = `items$iv2`.size,
                    key = null,
                    contentType = { null },
                    itemContent = { index -> with(triggerSpec) { Item(index) } },
                )
                // This item is added on every invoke after both groups, so the row contains at
                // least this one item even when both lists are empty.
                val addTab = GenUiLambda2(4, launcher)
                rowScope.item(
                    content = { addTab(this) },
                )
                Unit
            }

            else -> {
                val itemType = this.`$itemType` as MutableState<*>
                val allowedDomainsState = this.`$allowedDomainsState` as MutableState<*>
                val agentManager = this.`$agentManager` as MutableState<*>
                val jsonDecoder = this.`$jsonDecoder` as MutableState<*>
                val text = this.`$text` as MutableState<*>
                val packageManager = this.`$packageManager` as MutableState<*>
                val strategy = p1 as ImportStrategy
                // The flag is reset before the Uri check, so it drops even when no import is
                // started.
                this.`$discardTarget`.value = false
                val pendingUri = this.`$importStrategy$delegate`
                val sourceUri = pendingUri.value
                // The Uri is read and cleared before launching. A second invoke then finds null
                // and starts no second import.
                pendingUri.value = null
                // With no pending Uri, the chosen strategy is dropped and nothing is launched.
                if (sourceUri != null) {
                    this.`$snapshotData`.launch(
                        block = ImportMemoriesAction(
                            this.`$context`,
                            sourceUri,
                            strategy,
                            this.`$isLoading$delegate`,
                            this.`$composeState`,
                            itemType,
                            allowedDomainsState,
                            agentManager,
                            jsonDecoder,
                            text,
                            packageManager,
                            null,
                        )
                    )
                }
                Unit
            }
        }
    }
}
