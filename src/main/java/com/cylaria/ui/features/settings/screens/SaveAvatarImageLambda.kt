/*
 * Copies a cropped image into app storage, then records the saved Uri in the Compose state and
 * preference store that match the avatar picker mode, and ends with a toast. The class is itself a
 * suspend function taking a scope, so callers launch it and invoke it as a block. The picker mode
 * is read twice: once to name the stored file and once to choose where the result is kept.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.preferences.DisplayPreferencesManager
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.util.AppLog
import com.cylaria.util.ImageFileUtils
import kotlinx.coroutines.CoroutineScope

class SaveAvatarImageLambda(
    internal val context: Context,
    internal val croppedUri: Uri,
    internal val preferencesManager: PreferencesManager,
    internal val displayPreferencesManager: DisplayPreferencesManager,
    internal val avatarPickerMode: MutableState<String>,
    internal val userAvatarUriInput: MutableState<String>,
    internal val scope: kotlinx.coroutines.CoroutineScope,
    internal val saveThemeToActiveCharacterCard: () -> Unit,
    internal val aiAvatarUriInput: MutableState<String>,
    internal val globalUserAvatarUriInput: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // The mode picks the stored file's base name: "ai" gives ai_avatar, "global_user" gives
        // global_user_avatar, and any other value, "user" included, gives user_avatar.
        val savedUri = ImageFileUtils.saveImageToStorage(context, croppedUri, when (avatarPickerMode.value) {
                "ai" -> "ai_avatar"
                "global_user" -> "global_user_avatar"
                else -> "user_avatar"
            }
        )
        
        // A null result means the copy failed, so we return before any state changes; the inputs
        // keep their old Uris and no success toast is shown.
        if (savedUri == null) {
            BrainHelpers.showToast(context, R.string.theme_copy_failed, context, 1)
            return
        }
        
        // A mode outside these three cases still leaves the file saved under user_avatar, but
        // updates no state or preference.
        when (avatarPickerMode.value) {
            "user" -> {
                AppLog.debug("ThemeSettings", "User avatar saved to: $savedUri")
                userAvatarUriInput.value = savedUri.toString()
                // Persisted through updateActiveCharacterCard on the constructor's scope, not the invoke
                // parameter, together with saveThemeToActiveCharacterCard.
                updateActiveCharacterCard(
                    this.scope,
                    saveThemeToActiveCharacterCard,
                    SaveInternalUriPreferenceLambda(preferencesManager, savedUri)
                )
            }
            "ai" -> {
                AppLog.debug("ThemeSettings", "AI avatar saved to: $savedUri")
                aiAvatarUriInput.value = savedUri.toString()
                preferencesManager.updatePreferences(
                    customAiAvatarUri = savedUri.toString()
                )
            }
            "global_user" -> {
                AppLog.debug("ThemeSettings", "Global user avatar saved to: $savedUri")
                globalUserAvatarUriInput.value = savedUri.toString()
                // The global user avatar is kept in the display preferences, not in
                // PreferencesManager like the other two.
                displayPreferencesManager.updateDisplayPreferences(
                    globalUserAvatarUri = savedUri.toString()
                )
            }
        }
        
        // Reached for every mode once the copy succeeds.
        BrainHelpers.showToast(context, R.string.avatar_updated, context, 0)
    }
}
