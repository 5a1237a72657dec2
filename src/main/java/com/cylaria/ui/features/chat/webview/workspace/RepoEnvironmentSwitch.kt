/*
 * Switches the file browser to a repository environment. It persists the repository URI and name
 * to the API DataStore, sets the environment to "repo:<name>" and loads the root directory.
 * RepoEnvironmentSwitch wraps the same call as a suspend function object that takes a
 * CoroutineScope. It holds its states as star-projected MutableStates and casts them back when
 * invoked.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.preferences.ApiDataStore
import com.cylaria.data.preferences.ApiPreferences
import kotlinx.coroutines.CoroutineScope

internal suspend fun switchToRepoEnvironment(
    apiPreferences: ApiPreferences,
    uri: Uri,
    name: String,
    currentEnvironment: MutableState<String>,
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    toolHandler: ToolHandler,
    currentFiles: MutableState<List<DirectoryEntry>>,
    currentPath: MutableState<String>
) {
    val uriString = uri.toString()
    // The suspending edit completes before the environment changes, so the URI and name are stored
    // before the listing of "/" begins.
    ApiDataStore.getApiDataStore(apiPreferences.context).edit {
        it[ApiPreferences.CUSTOM_API_URI] = uriString
        it[ApiPreferences.CUSTOM_API_NAME] = name
    }
    currentEnvironment.value = "repo:$name"
    FileBrowserActions.loadDirectory(scope, isLoading, toolHandler, currentEnvironment, currentFiles, currentPath, "/")
}

/**
 * The repository bookmark's save as a launch block ([WorkspaceSaveLambda] branch 0): saves the
 * repository and switches the file browser to it through [switchToRepoEnvironment].
 */
@Suppress("UNCHECKED_CAST")
class RepoEnvironmentSwitch(
    private val apiPreferences: ApiPreferences,
    private val uri: Uri,
    private val name: String,
    private val currentEnvironment: MutableState<*>,
    private val scope: CoroutineScope,
    private val isLoading: MutableState<*>,
    private val toolHandler: ToolHandler,
    private val currentFiles: MutableState<*>,
    private val currentPath: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The p1 scope is ignored, and loading runs in the scope captured at construction. The casts
     * are unchecked and do not verify the types the states hold.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        switchToRepoEnvironment(
            apiPreferences, uri, name, currentEnvironment as MutableState<String>, scope,
            isLoading as MutableState<Boolean>, toolHandler, currentFiles as MutableState<List<DirectoryEntry>>,
            currentPath as MutableState<String>,
        )
    }
}
