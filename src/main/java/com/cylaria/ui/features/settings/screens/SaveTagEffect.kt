/*
 * Stores a tag through the prompt tag manager and sets the dialog and feedback flags to match; new
 * tags get a highlight and existing ones a success message.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.Tag
import com.cylaria.data.preferences.PromptTagManager

internal suspend fun SaveTagEffect(
    tag: Tag,
    promptTagManager: PromptTagManager,
    showAddTagDialog: MutableState<Boolean>,
    editingTag: MutableState<Tag?>,
    showTagSavedHighlight: MutableState<Boolean>,
    showSaveSuccessMessage: MutableState<Boolean>,
    showEditTagDialog: MutableState<Boolean>
) {
    // An empty id marks a tag not yet stored, so it is inserted as non-built-in; any other id
    // updates that tag.
    if (tag.id.isEmpty()) {
        // 创建新标签
        promptTagManager.insertTag(name = tag.name, description = tag.description, prompt = tag.prompt,
            type = tag.type, isBuiltIn = false)
        showAddTagDialog.value = false
        editingTag.value = null
        showTagSavedHighlight.value = true
    } else {
        // 更新现有标签
        promptTagManager.updateTag(id = tag.id, name = tag.name, description = tag.description,
            prompt = tag.prompt, type = tag.type)
        showSaveSuccessMessage.value = true
    }
    // Runs after either branch, so the edit dialog closes on insert as well as update.
    showEditTagDialog.value = false
}
