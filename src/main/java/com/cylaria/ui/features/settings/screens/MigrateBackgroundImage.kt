/*
 * Asks ImageFileUtils.migrateFromUri to migrate the given URI under the name
 * "migrated_background"; on success it saves the returned URI in settings, updates the UI state
 * and shows a short confirmation toast.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.util.AppLog
import com.cylaria.util.ImageFileUtils

public suspend fun MigrateBackgroundImage(
  context: Context,
  uri: Uri,
  preferencesManager: PreferencesManager,
  backgroundImageUriInput: MutableState<String?>
): Unit {
  val migratedUri: Uri? = ImageFileUtils.migrateFromUri(context, uri, "migrated_background")
  // A null result means the migration did not succeed: nothing is saved, the old URI stays, and no
  // toast is shown.
  if (migratedUri != null) {
    AppLog.debug("ThemeSettings", "Migrated background image to: $migratedUri")
    val newUri: String = migratedUri.toString()
    preferencesManager.updateSettings(backgroundImageUri = newUri)
    backgroundImageUriInput.value = migratedUri.toString()
    BrainHelpers.showToast(
      context,
      R.string.background_image_migrated,
      context,
      Toast.LENGTH_SHORT
    )
  }
}
