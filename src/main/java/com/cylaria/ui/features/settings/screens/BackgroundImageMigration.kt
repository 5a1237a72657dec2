package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.util.AppLog

/**
 * Migrates a `content://` background image URI; if the URI cannot be handled,
 * the background image is turned off.
 */
internal fun BackgroundImageMigration(
    backgroundImageUri: String?,
    scope: CoroutineScope,
    context: Context,
    preferencesManager: PreferencesManager,
    backgroundImageUriInput: MutableState<String?>,
    useBackgroundImageInput: MutableState<Boolean>
) {
    // A null URI, or one with any other scheme, is left untouched and nothing is launched.
    backgroundImageUri?.let { uriString ->
        if (uriString.startsWith("content://")) {
            try {
                val uri = Uri.parse(uriString)
                // Only Uri.parse is guarded by this try block, because the migration runs later in
                // its own coroutine and its exceptions never reach this catch.
                scope.launch {
                    MigrateBackgroundImage(context, uri, preferencesManager, backgroundImageUriInput)
                }
            } catch (e: Exception) {
                AppLog.errorWithThrowable("ThemeSettings", "Error migrating background image", e)
                scope.launch {
                    BackgroundImageAccessFailure(preferencesManager, context, useBackgroundImageInput)
                }
            }
        }
    }
}
