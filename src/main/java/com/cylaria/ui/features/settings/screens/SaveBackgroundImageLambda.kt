/*
 * Saves a cropped background image. On success it sets the caller's URI and media-type state,
 * passes a preferences update to updateActiveCharacterCard, raises the success flag and shows a
 * short toast. On failure it only shows a long toast.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.util.AppLog
import com.cylaria.util.ImageFileUtils
import kotlinx.coroutines.CoroutineScope

// Copies the cropped image into app storage and stores it as the theme background.
internal suspend fun SaveBackgroundImageLambda(
    context: Context,
    croppedUri: Uri,
    backgroundImageUriInput: MutableState<String>,
    backgroundMediaTypeInput: MutableState<String>,
    preferencesManager: PreferencesManager,
    scope: CoroutineScope,
    saveThemeToActiveCharacterCard: () -> Unit,
    showSaveSuccessMessage: MutableState<Boolean>
) {
    val internalUri = ImageFileUtils.saveImageToStorage(context, croppedUri, "background")
    // A null URI means the copy failed, and then no state or preference is changed.
    if (internalUri != null) {
        AppLog.debug("ThemeSettings", "Background image saved to: $internalUri")
        backgroundImageUriInput.value = internalUri.toString()
        backgroundMediaTypeInput.value = "image"
        updateActiveCharacterCard(scope, saveThemeToActiveCharacterCard) {
            // The same URI string and the "image" type go to preferences as to the inputs, so the
            // screen state and the stored settings match.
            preferencesManager.updatePreferences(backgroundImageUri = internalUri.toString(), backgroundMediaType = "image")
        }
        // This flag is set right after updateActiveCharacterCard returns, whatever that call does
        // with the scope.
        showSaveSuccessMessage.value = true
        BrainHelpers.showToast(context, R.string.theme_image_saved, context, android.widget.Toast.LENGTH_SHORT)
    } else {
        BrainHelpers.showToast(context, R.string.theme_copy_failed, context, android.widget.Toast.LENGTH_LONG)
    }
}
