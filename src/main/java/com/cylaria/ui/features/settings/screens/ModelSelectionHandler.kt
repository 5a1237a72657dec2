/*
 * Turns a one-argument UI callback into a tag save flow. The argument is cast to Tag and stored in
 * editingTag, and a coroutine in the given scope then runs ModelSelectionJob with the prompt tag
 * manager and each dialog, highlight and message state. The handler returns Unit at once without
 * waiting for the job. The mode field picks a branch, but mode 0 and any other value take
 * identical steps.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.Tag
import com.cylaria.data.preferences.PromptTagManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ModelSelectionHandler(
    private val editingTag: MutableState<Tag?>?,
    private val scope: CoroutineScope,
    private val promptTagManager: PromptTagManager,
    private val showAddTagDialog: MutableState<Any?>?,
    private val showTagSavedHighlight: MutableState<Any?>?,
    private val showSaveSuccessMessage: MutableState<Any?>?,
    private val showEditTagDialog: MutableState<Any?>?,
    private val mode: Int
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        // A null or non-Tag argument throws here, before editingTag is changed.
        val tag = arg as Tag
        when (mode) {
            0 -> {
                // The selection is published before the job starts; a null editingTag throws
                // here.
                editingTag!!.value = tag

                // The value is read back from editingTag, and the job launches only when it is
                // non-null.
                val editedTag = editingTag.value
                if (editedTag != null) {
                    // The job receives the tag captured before launch, so later writes to
                    // editingTag do not change which tag it is given.
                    scope.launch {
                        ModelSelectionJob(
                            tag = editedTag,
                            promptTagManager = promptTagManager,
                            showAddTagDialog = showAddTagDialog,
                            editingTag = editingTag,
                            showTagSavedHighlight = showTagSavedHighlight,
                            showSaveSuccessMessage = showSaveSuccessMessage,
                            showEditTagDialog = showEditTagDialog
                        )
                    }
                }
            }

            else -> {
                // As in mode 0, a null editingTag holder throws here, and the job gets the tag
                // read back from that state.
                editingTag!!.value = tag

                val editedTag = editingTag.value
                if (editedTag != null) {
                    scope.launch {
                        ModelSelectionJob(
                            tag = editedTag,
                            promptTagManager = promptTagManager,
                            showAddTagDialog = showAddTagDialog,
                            editingTag = editingTag,
                            showTagSavedHighlight = showTagSavedHighlight,
                            showSaveSuccessMessage = showSaveSuccessMessage,
                            showEditTagDialog = showEditTagDialog
                        )
                    }
                }
            }
        }

        return Unit
    }
}
