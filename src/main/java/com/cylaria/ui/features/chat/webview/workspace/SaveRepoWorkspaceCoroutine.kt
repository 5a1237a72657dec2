/*
 * Stores a folder URI under a name and then binds the workspace to it. For example, the name
 * "docs" leads to onBindWorkspace("/", "repo:docs").
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.net.Uri
import androidx.datastore.preferences.core.edit
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.UpdateUriEntryAction
import com.cylaria.data.preferences.getApiDataStore2

suspend fun saveRepoWorkspaceCoroutine(
    apiPreferences: ApiPreferences,
    uri: Uri,
    name: String,
    onBindWorkspace: (String?, String?) -> Unit,
) {
    getApiDataStore2(apiPreferences.context).edit(
        UpdateUriEntryAction(apiPreferences, uri.toString(), name),
    )
    // This is reached only after edit returns, so the entry is stored before the workspace is
    // bound.
    onBindWorkspace("/", "repo:$name")
}
