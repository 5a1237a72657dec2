/*
 * Renders one dropdown entry that removes a saved bookmark and hands all of its click work to
 * RemoveBookmarkAction. BookmarkMenuContent holds the menu's shared state holders and is invoked
 * inside a ColumnScope, where it builds the action with remember and wires it to the item's
 * onClick.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.cylaria.R
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.BookmarkEntry
import kotlinx.coroutines.CoroutineScope

/**
 * Each MutableState here is shared with the surrounding workspace browser, so writes made by the
 * action show up there as a closed menu and a changed listing.
 */
class BookmarkMenuContent(
    private val expanded: MutableState<Boolean>,
    private val bookmark: BookmarkEntry,
    private val context: Context,
    private val scope: CoroutineScope,
    private val apiPreferences: ApiPreferences,
    private val repoEnv: String,
    private val toolHandler: ToolHandler,
    private val initialPath: String,
    private val currentEnvironment: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
    private val fileList: MutableState<List<DirectoryEntry>>,
    private val currentPath: MutableState<String>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // The action is remembered against the menu scope and the plain inputs only. The
        // environment, loading, list and path holders are not keys, but the action reads their
        // current values when clicked.
        val onClick = remember(this, expanded, bookmark, context, scope, apiPreferences, repoEnv, toolHandler, initialPath) {
            RemoveBookmarkAction(
                menuScope = this,
                scope = scope,
                expanded = expanded,
                bookmark = bookmark,
                context = context,
                apiPreferences = apiPreferences,
                repoEnv = repoEnv,
                initialPath = initialPath,
                currentEnvironment = currentEnvironment,
                isLoading = isLoading,
                toolHandler = toolHandler,
                fileList = fileList,
                currentPath = currentPath,
            )
        }
        // The bookmark's name is filled into the label's string resource.
        DropdownMenuItem(
            text = { Text(stringResource(R.string.workspace_remove_bookmark, bookmark.name)) },
            onClick = onClick,
        )
    }
}
