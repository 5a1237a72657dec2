/*
 * Renders one bookmarked repository in a lazy list, with a dropdown of repository actions. The row
 * counts as selected when rootPath holds "repo:" followed by the repository name. Selecting passes
 * that key and the shared path, error, input and loading states to SelectRepoAction. Menu
 * expansion is local to each row. Both expanding and dismissing go through MenuStateAction with
 * different codes.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.BookmarkEntry
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import kotlinx.coroutines.CoroutineScope

class ManualTriggerSpec(private val items: List<Any?>, private val scope: CoroutineScope, private val toolHandler: ToolHandler?, private val rootPath: MutableState<String>, private val pathError: MutableState<Boolean>, private val input: MutableState<String>, private val loading: MutableState<Boolean>, private val context: Context, private val apiPreferences: ApiPreferences, val repo: String) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        // Every item is cast unchecked, so an item that is not a BookmarkEntry throws
        // ClassCastException here.
        val entry = items[index] as BookmarkEntry
        val repoName = entry.repoName
        // Keyed by entry.id, so the open flag resets when this slot starts showing a different
        // bookmark.
        val expanded = remember(entry.id) { mutableStateOf(false) }
        // Key under which this repository is stored as the selected root.
        val repoPath = remember(repoName) { "repo:$repoName" }
        Box {
            // Every repository row is shown with path "/" and the same icon.
            val repoBookmark = ChatRepository(repoName, "/", Icons.AutoMirrored.Filled.OpenInNew)
            // For repoName "demo", repoPath is "repo:demo", and the row is highlighted only while
            // rootPath.value is exactly that string.
            ItemRow(bookmark = repoBookmark, isSelected = rootPath.value == repoPath, onSelect = remember(repoPath, scope, toolHandler) { SelectRepoAction(repoPath, rootPath, scope, pathError, toolHandler, input, loading, 1) }, onExpand = remember(expanded) { MenuStateAction(expanded, 0) })
            DropdownMenu(expanded = expanded.value, onDismissRequest = remember(expanded) { MenuStateAction(expanded, 1) }) {
                // The menu gets both this row's expanded state and the states shared with other
                // rows, plus repo and apiPreferences.
                with(RepoMenuContent(expanded, entry, context, scope, apiPreferences, repoPath, toolHandler, repo, rootPath, pathError, input, loading)) { invoke() }
            }
        }
    }
}
