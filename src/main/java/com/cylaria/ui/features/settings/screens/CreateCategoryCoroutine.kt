/*
 * Asks the view model to create a category with the given name, and closes the create-category
 * dialog only if that call reports success.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.ui.features.settings.viewmodels.CustomEmojiViewModel

suspend fun createCategoryCoroutine(
    viewModel: CustomEmojiViewModel,
    categoryName: String,
    showCreateCategoryDialog: MutableState<Boolean>
) {
    val success = viewModel.createCategory(categoryName)
                                        // On failure the dialog stays open.
                                        if (success) {
                                            showCreateCategoryDialog.value = false
                                        }
}
