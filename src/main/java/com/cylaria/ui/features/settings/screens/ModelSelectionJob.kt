package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.Tag
import com.cylaria.data.preferences.PromptTagManager

/**
 * The tag save that [ModelSelectionHandler] launches: [SaveTagEffect] with the handler's untyped
 * states.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun ModelSelectionJob(
    tag: Tag,
    promptTagManager: PromptTagManager,
    showAddTagDialog: MutableState<Any?>?,
    editingTag: MutableState<Tag?>,
    showTagSavedHighlight: MutableState<Any?>?,
    showSaveSuccessMessage: MutableState<Any?>?,
    showEditTagDialog: MutableState<Any?>?
) = SaveTagEffect(
    tag, promptTagManager, showAddTagDialog as MutableState<Boolean>, editingTag,
    showTagSavedHighlight as MutableState<Boolean>, showSaveSuccessMessage as MutableState<Boolean>,
    showEditTagDialog as MutableState<Boolean>
)
