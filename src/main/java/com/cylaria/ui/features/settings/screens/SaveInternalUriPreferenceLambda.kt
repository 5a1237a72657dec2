/*
 * Suspend action that writes the given Uri, as a string, to the customUserAvatarUri preference;
 * the user-avatar branch of SaveAvatarImageLambda passes it to updateActiveCharacterCard.
 */
package com.cylaria.ui.features.settings.screens

import android.net.Uri
import com.cylaria.data.preferences.PreferencesManager

class SaveInternalUriPreferenceLambda(
    internal val preferencesManager: PreferencesManager,
    internal val internalUri: Uri
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        preferencesManager.updatePreferences(
            customUserAvatarUri = internalUri.toString()
        )
    }
}
