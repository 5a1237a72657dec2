/*
 * Clears the view model's status state to null, but only while a success message is present.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.State
import com.cylaria.ui.features.settings.viewmodels.CustomEmojiViewModel

suspend fun clearSuccessMessage(
    successMessage: State<String?>,
    viewModel: CustomEmojiViewModel,
): Unit { if (successMessage.value != null) {
        viewModel.statusState.value = null
    } }
