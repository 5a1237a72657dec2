/*
 * Deletes the tag whose id deletingTagId holds, then closes the confirm dialog and blanks the
 * stored id and name so no old target remains.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.PromptTagManager

suspend fun DeleteTagLambda(promptTagManager: PromptTagManager, deletingTagId: MutableState<String>, showDeleteTagConfirm: MutableState<Boolean>, deletingTagName: MutableState<String>){
    promptTagManager.deleteTag(deletingTagId.value)
    showDeleteTagConfirm.value = false
    deletingTagId.value = ""
    deletingTagName.value = ""
}
