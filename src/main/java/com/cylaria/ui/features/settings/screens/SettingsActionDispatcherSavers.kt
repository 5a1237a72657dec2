package com.cylaria.ui.features.settings.screens

import android.net.Uri
import androidx.datastore.preferences.core.edit
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.preferences.SaveAssistantSettingsEditor
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The suspend blocks that about.screens.SettingsActionDispatcher builds as X(preferencesManager, value, null)
// and launches; each stores its one value, the setting its name tells.

/** Stores the picked image as the chat page's wallpaper. */
class PreferenceUriSaver(private val preferencesManager: PreferencesManager, private val uri: Uri, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        preferencesManager.dataStore.edit(SaveAssistantSettingsEditor(null, null, null, uri.toString(), null, null, null, null, null, null, null, null, preferencesManager))
    }
}

/** Stores the picked image as the user's avatar. */
class SaveUriPreferenceLambda(private val preferencesManager: PreferencesManager, private val uri: Uri, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = SaveInternalUriPreferenceLambda(preferencesManager, uri)()
}

class SaveFloatPreference(private val preferencesManager: PreferencesManager, private val value: Float, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = UpdateFloatPreferenceAction(preferencesManager, value)()
}

class SaveEnabledSetting(private val preferencesManager: PreferencesManager, private val enabled: Boolean, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = SavePreferenceBooleanLambda2(preferencesManager, enabled)()
}

/** Stores the custom emoji input; null clears it. */
class SavePreferenceLambda(private val preferencesManager: PreferencesManager, private val text: String?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = preferencesManager.setCustomEmojiInput(text)
}

/** Makes the profile with this id the active one. */
class IdPreferenceSaver(private val preferencesManager: PreferencesManager, private val id: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = preferencesManager.setActiveProfile(id)
}

/** The chat page wallpaper's opacity slider (the settings page's kind 12). */
class WallpaperOpacitySaver(private val preferencesManager: PreferencesManager, private val opacity: Float, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        preferencesManager.dataStore.edit(SaveAssistantSettingsEditor(null, null, null, null, opacity, null, null, null, null, null, null, null, preferencesManager))
    }
}

/** The chat page wallpaper's blur switch (the settings page's kind 13). */
class ToggleSettingSaver(private val preferencesManager: PreferencesManager, private val enabled: Boolean, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        preferencesManager.dataStore.edit(SaveAssistantSettingsEditor(null, null, null, null, null, null, enabled, null, null, null, null, null, preferencesManager))
    }
}

class UpdateFontScale(private val preferencesManager: PreferencesManager, private val fontScale: Float, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = updateFontScale(preferencesManager, fontScale)
}
