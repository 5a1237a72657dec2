/*
 * Writes fontType "file" and the stored font Uri, as a string, to preferences in a single
 * updatePreferences call.
 */
package com.cylaria.ui.features.settings.screens

import android.net.Uri
import com.cylaria.data.preferences.PreferencesManager

suspend fun FontPathPersister(
    internalUri: Uri,
    preferencesManager: PreferencesManager
) {
    preferencesManager.updatePreferences(
        fontType = "file",
        customFontPath = internalUri.toString()
    )
}
