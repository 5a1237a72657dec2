/*
 * Saves a cropped avatar for the character card being edited and tells the UI to reload. It copies
 * the cropped image into storage under a name built from the card id, then records the saved URI
 * in preferences for that id. It shows a short confirmation toast and finally updates
 * refreshTrigger so composables reading it recompose.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.util.ImageFileUtils
import kotlinx.coroutines.CoroutineScope

class SaveAvatarAction(
    private val editingCharacterCard: MutableState<CharacterCard?>,
    private val context: Context,
    private val croppedUri: Uri,
    private val userPreferencesManager: PreferencesManager,
    private val refreshTrigger: MutableState<Int>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When no card is being edited, nothing is saved and no message is shown.
        val agent = editingCharacterCard.value ?: return
        val savedUri = ImageFileUtils.saveImageToStorage(context, croppedUri, "avatar_" + agent.id)
        // When storage fails, an error toast is shown and the method stops before preferences or
        // the trigger are touched.
        if (savedUri == null) {
            BrainHelpers.showToast(context, R.string.theme_copy_failed, context, 1)
            return
        }
        userPreferencesManager.setAvatarUri(agent.id, savedUri.toString())
        Toast.makeText(context, context.getString(R.string.avatar_updated), Toast.LENGTH_SHORT).show()
        // The trigger is written last, after the preference, so anything reloading on it reads the
        // new avatar URI.
        refreshTrigger.value = SettingsStrings.nextRefreshCount(refreshTrigger).plus(1)
    }
}
