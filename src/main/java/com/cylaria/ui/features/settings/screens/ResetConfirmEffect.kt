/*
 * Restores character card defaults, then closes the confirmation prompt, bumps a refresh counter
 * and shows a success toast, in that order.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.preferences.CharacterCardManager

suspend fun resetConfirmEffect(
    characterCardManager: CharacterCardManager,
    context: Context,
    showResetDefaultConfirm: androidx.compose.runtime.MutableState<Boolean>,
    refreshTrigger: androidx.compose.runtime.MutableState<Int>,
) {
    characterCardManager.resetToDefaults()
    showResetDefaultConfirm.value = false
    // Each reset gives the counter a new value, so anything keyed on it sees a change every time.
    refreshTrigger.value = refreshTrigger.value + 1
    BrainHelpers.showToast(context, R.string.reset_successful, context, 0)
}
