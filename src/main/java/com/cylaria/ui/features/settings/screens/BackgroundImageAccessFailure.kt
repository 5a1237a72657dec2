/*
 * Turns the background image off when it can't be read: it clears the saved setting, mirrors that
 * in the UI state, and shows a long toast with the failure message.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.preferences.PreferencesManager

public suspend fun BackgroundImageAccessFailure(
  preferencesManager: PreferencesManager,
  context: Context,
  useBackgroundImageInput: MutableState<Boolean>
): Unit {
  preferencesManager.updateSettings(useBackgroundImage = false)
  useBackgroundImageInput.value = false
  BrainHelpers.showToast(
    context,
    R.string.background_image_access_failed,
    context,
    Toast.LENGTH_LONG
  )
}
