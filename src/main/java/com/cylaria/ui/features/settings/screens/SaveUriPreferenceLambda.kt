/*
 * Enables custom storage, saving the picked URI in its string form and passing null for the custom
 * storage path.
 */
package com.cylaria.ui.features.settings.screens

import android.net.Uri
import com.cylaria.data.preferences.PreferencesManager

private suspend fun saveUriPreference(preferencesManager: PreferencesManager, uri: Uri) {
    preferencesManager.updateStorageSettings(
        customStorageEnabled = true,
        customStorageUri = uri.toString(),
        customStoragePath = null
    )
}
