/*
 * Saves the selected preset as a new prompt tag named by newTagName, choosing the Chinese or
 * English description and content by the context locale. It then closes the create dialog and
 * shows the success highlight, all inside a coroutine launched on scope.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.PromptTagManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun PromptTagSaver(
    scope: CoroutineScope,
    promptTagManager: PromptTagManager,
    context: Context,
    newTagName: MutableState<String>,
    selectedPreset: MutableState<PromptPreset?>,
    showCreateDialog: MutableState<Boolean>,
    showSaveSuccessHighlight: MutableState<Boolean>
) {
    scope.launch {
        // selectedPreset must still be non-null when this coroutine runs, or the !! throws.
        val description = if (context.isChineseLocale()) {
            selectedPreset.value!!.descriptionZh
        } else {
            selectedPreset.value!!.descriptionEn
        }
        val content = if (context.isChineseLocale()) {
            selectedPreset.value!!.promptContentZh
        } else {
            selectedPreset.value!!.promptContentEn
        }

        promptTagManager.save(
            name = newTagName.value,
            description = description,
            promptContent = content,
            type = selectedPreset.value!!.tagType,
            false
        )

        // These flags are set only after save returns, so the dialog stays open if save throws.
        showCreateDialog.value = false
        showSaveSuccessHighlight.value = true
    }
}
