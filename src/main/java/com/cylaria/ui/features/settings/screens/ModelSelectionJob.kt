package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.Tag
import com.cylaria.data.preferences.PromptTagManager

/**
 * The tag save that [ModelSelectionHandler] launches, [SaveTagEffect] under the handler's names:
 * file is the add dialog, extraFile the tag being edited, dialog the saved highlight, button the
 * success message and t the edit dialog.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun ModelSelectionJob(
    selectedModel: Tag,
    preferences: PromptTagManager,
    file: MutableState<Any?>?,
    extraFile: MutableState<Tag?>,
    dialog: MutableState<Any?>?,
    button: MutableState<Any?>?,
    t: MutableState<Any?>?
) = SaveTagEffect(
    selectedModel, preferences, file as MutableState<Boolean>, extraFile, dialog as MutableState<Boolean>,
    button as MutableState<Boolean>, t as MutableState<Boolean>
)
