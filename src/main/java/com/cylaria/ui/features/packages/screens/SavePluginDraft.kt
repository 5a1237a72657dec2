/*
 * Saves the draft form fields into the view model's draft preferences when invoked. The four
 * states are read once at the start, so the values stored are the ones present at call time.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel
import kotlinx.coroutines.CoroutineScope

class SavePluginDraft(
    private val viewModel: McpViewModel,
    private val title: MutableState<String>,
    private val description: MutableState<String>,
    private val repositoryUrl: MutableState<String>,
    private val installConfig: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val titleValue = title.value
        val descriptionValue = description.value
        val repositoryUrlValue = repositoryUrl.value
        val installConfigValue = installConfig.value
        val editor = viewModel.draftPreferences.edit()
        editor.putString("title", titleValue)
        editor.putString("description", descriptionValue)
        editor.putString("repositoryUrl", repositoryUrlValue)
        // Tags and category are always written as empty strings, overwriting any earlier values
        // under those keys.
        editor.putString("tags", "")
        editor.putString("installConfig", installConfigValue)
        editor.putString("category", "")
        // apply commits the batch asynchronously, so this returns before the values reach disk.
        editor.apply()
    }
}
