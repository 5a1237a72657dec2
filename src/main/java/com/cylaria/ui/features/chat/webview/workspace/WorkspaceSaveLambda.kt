/*
 * Handles two save actions with one () -> Unit class whose branch field selects the behavior,
 * fixed by which public constructor was used. For branch 0, invoke reads a Uri and a name from
 * Compose state and checks the name against the current bookmark list. It then hands the save to a
 * RepoEnvironmentSwitch coroutine and clears the dialog state. Branch 1 forwards its states to an
 * ActiveCardSaveScope coroutine. Fields are typed Any or star-projected so both branches can share
 * them, and invoke casts each one back to the type its branch expects.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.cylaria.R
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.BookmarkEntry
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.ui.features.settings.screens.ActiveCardSaveScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Callback shared by two save actions.
 *
 * Branch 0 validates and saves a repository bookmark; branch 1 closes its dialog and launches
 * [ActiveCardSaveScope].
 */
class WorkspaceSaveLambda private constructor(
    val branch: Int,
    val context: Any,
    val scope: CoroutineScope,
    val uriState: MutableState<*>,
    val nameState: MutableState<*>,
    val savingState: MutableState<*>,
    val errorState: MutableState<*>,
    val bookmarksState: State<*>,
    val preferences: Any,
    val pendingState: MutableState<*>,
    val loadingState: MutableState<*>,
    val tools: Any,
    val resultState: MutableState<*>,
    val dialogState: MutableState<*>
) : () -> Unit {

    /**
     * Bookmark save: selects branch 0. invoke later casts context, preferences and tools back to
     * Context, ApiPreferences and ToolHandler.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        uriState: MutableState<*>,
        nameState: MutableState<*>,
        savingState: MutableState<*>,
        errorState: MutableState<*>,
        bookmarksState: State<*>,
        preferences: ApiPreferences,
        pendingState: MutableState<*>,
        loadingState: MutableState<*>,
        tools: ToolHandler,
        resultState: MutableState<*>,
        dialogState: MutableState<*>
    ) : this(0, context, scope, uriState, nameState, savingState, errorState, bookmarksState, preferences, pendingState, loadingState, tools, resultState, dialogState)

    /**
     * Card save: selects branch 1. The card manager is stored in the context field, and the last
     * three states go into bookmarksState, preferences and tools, which branch 1 reads back as
     * plain MutableState.
     */
    constructor(
        scope: CoroutineScope,
        uriState: MutableState<*>,
        nameState: MutableState<*>,
        cardManager: CharacterCardManager,
        savingState: MutableState<*>,
        errorState: MutableState<*>,
        pendingState: MutableState<*>,
        loadingState: MutableState<*>,
        resultState: MutableState<*>,
        dialogState: MutableState<*>,
        bookmarksState: MutableState<*>,
        preferences: MutableState<*>,
        tools: MutableState<*>
    ) : this(1, cardManager, scope, uriState, nameState, savingState, errorState, bookmarksState, preferences, pendingState, loadingState, tools, resultState, dialogState)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (this.branch) {
            0 -> {
                val context = this.context as Context
                val apiPreferences = this.preferences as ApiPreferences
                val toolHandler = this.tools as ToolHandler
                val uriHolder = this.uriState as MutableState<Any?>
                // The Uri state may hold null; the cast admits that, and the null case is handled
                // first below.
                val uri = uriHolder.value as Uri?
                val name = (this.nameState.value as String).trim()
                val saving = this.savingState as MutableState<Any?>
                val error = this.errorState as MutableState<Any?>
                // With no Uri there is nothing to save, so the saving flag, the Uri and the error
                // are all cleared and no coroutine starts.
                if (uri == null) {
                    saving.value = false
                    uriHolder.value = null
                    error.value = null
                } else if (name.length == 0) {
                    // A name that is empty after trim, such as "   ", sets an error and leaves the
                    // Uri and the saving flag as they are, so the user can correct it.
                    error.value = context.getString(R.string.repo_bookmark_name_empty)
                } else {
                    val bookmarks = this.bookmarksState.value as List<BookmarkEntry>
                    // Another bookmark with a different URL already uses this name.
                    for (entry in bookmarks) {
                        // The comparison ignores case, so "Docs" clashes with "docs". An entry
                        // with the same URL is skipped because reusing its own name is allowed.
                        // The first clash returns before anything is launched or cleared.
                        if (entry.url != uri.toString() && entry.name.equals(name, ignoreCase = true)) {
                            error.value = context.getString(R.string.repo_bookmark_name_exists)
                            return
                        }
                    }
                    // The save runs inside the launched coroutine, while the states below are
                    // cleared at once, without waiting for it to finish.
                    this.scope.launch(block = RepoEnvironmentSwitch(apiPreferences, uri, name, this.pendingState, this.scope, this.loadingState, toolHandler, this.resultState, this.dialogState))
                    saving.value = false
                    uriHolder.value = null
                    error.value = null
                }
            }

            else -> {
                // Branch 1 reads back the values the card constructor placed in context,
                // bookmarksState, preferences and tools.
                val cardManager = this.context as CharacterCardManager
                val first = this.bookmarksState as MutableState<*>
                val second = this.preferences as MutableState<*>
                val third = this.tools as MutableState<*>
                (this.uriState as MutableState<Any?>).value = false
                this.scope.launch(block = ActiveCardSaveScope(this.nameState, cardManager, this.scope, this.savingState, this.errorState, this.pendingState, this.loadingState, this.resultState, this.dialogState, first, second, third))
            }
        }
    }
}
