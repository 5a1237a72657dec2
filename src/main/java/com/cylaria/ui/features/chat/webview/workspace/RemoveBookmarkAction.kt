/*
 * Click action that forgets a bookmarked folder. It closes the menu and gives back the persisted
 * read and write grant for the bookmark's URI. In a coroutine, it then removes the entry from the
 * preferences DataStore. If the bookmark's environment is the active one, it also clears the
 * environment and lists initialPath.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.BookmarkEntry
import com.cylaria.data.preferences.RemoveUriEntryAction
import com.cylaria.data.preferences.getApiDataStore2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RemoveBookmarkAction(
    menuScope: ColumnScope,
    private val scope: CoroutineScope,
    private val expanded: MutableState<Boolean>,
    private val bookmark: BookmarkEntry,
    private val context: Context,
    private val apiPreferences: ApiPreferences,
    private val repoEnv: String,
    private val initialPath: String,
    private val currentEnvironment: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
    private val toolHandler: ToolHandler,
    private val fileList: MutableState<List<DirectoryEntry>>,
    private val currentPath: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        // Parsing and releasing are each wrapped in runCatching, so a malformed URI or a grant no
        // longer held is skipped and the stored entry is still removed.
        runCatching { Uri.parse(bookmark.uri) }.getOrNull()?.let { uri ->
            runCatching {
                context.contentResolver.releasePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                )
            }
        }
        scope.launch {
            getApiDataStore2(apiPreferences.context).edit { RemoveUriEntryAction(bookmark.uri)(it) }
            // The listing is reset only when the active environment equals repoEnv; otherwise the
            // current view is left as it is.
            if (currentEnvironment.value == repoEnv) {
                currentEnvironment.value = ""
                refreshFileList(
                    this,
                    isLoading,
                    toolHandler,
                    currentEnvironment,
                    fileList,
                    currentPath,
                    initialPath,
                )
            }
        }
    }
}
