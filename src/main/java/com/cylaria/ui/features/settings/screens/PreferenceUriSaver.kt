/*
 * Stores the Uri's string form as the active character preference.
 */
package com.cylaria.ui.features.settings.screens

import android.net.Uri
import com.cylaria.data.preferences.PreferencesManager

private suspend fun saveUri(preferencesManager: PreferencesManager, uri: Uri) {
    preferencesManager.savePreferences(
        activeCharacterUri = uri.toString()
    )
}
