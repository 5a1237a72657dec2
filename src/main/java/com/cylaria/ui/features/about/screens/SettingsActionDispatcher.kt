/*
 * Turns one untyped value callback into a preference write. The constructor's kind picks a branch,
 * and invoke casts the value to that branch's type and launches the matching save block in the
 * given scope. Kind 0 edits the preferences DataStore directly, kinds 1 to 16 each have their own
 * saver, and every other kind goes to the font scale update. invoke returns without waiting for
 * the write to finish.
 */
package com.cylaria.ui.features.about.screens

import android.net.Uri
import androidx.datastore.preferences.core.edit

import com.cylaria.data.preferences.EnabledPreferenceUpdate
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.preferences.UserPreferencesStore
import com.cylaria.ui.features.settings.screens.IdPreferenceSaver
import com.cylaria.ui.features.settings.screens.WallpaperOpacitySaver
import com.cylaria.ui.features.settings.screens.PreferenceUriSaver
import com.cylaria.ui.features.settings.screens.SaveEnabledSetting
import com.cylaria.ui.features.settings.screens.SaveFloatPreference
import com.cylaria.ui.features.settings.screens.SavePreferenceEnabledAction
import com.cylaria.ui.features.settings.screens.SavePreferenceLambda
import com.cylaria.ui.features.settings.screens.SaveUriPreferenceLambda
import com.cylaria.ui.features.settings.screens.SaveUserFloatPreference
import com.cylaria.ui.features.settings.screens.SetFloatPreferenceAction
import com.cylaria.ui.features.settings.screens.SetFloatPreferenceLambda
import com.cylaria.ui.features.settings.screens.SetPreferenceEnabledAction
import com.cylaria.ui.features.settings.screens.SetThemeId
import com.cylaria.ui.features.settings.screens.StyleIdSaveAction
import com.cylaria.ui.features.settings.screens.ToggleSettingSaver
import com.cylaria.ui.features.settings.screens.UpdateFontScale
import com.cylaria.ui.features.settings.screens.VoiceIdSaveCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Coroutine wrapper for user preference actions; [kind] selects which preference the value updates.
 */
class SettingsActionDispatcher(
    private val scope: CoroutineScope,
    private val preferencesManager: PreferencesManager,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * Every branch casts before it launches, so a value of the wrong type, or null where a
     * non-null type is cast, throws in the caller and nothing is launched. For example, kind 3
     * with 1.5f launches SaveFloatPreference with 1.5f, but kind 3 with true throws.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val enabled = value as Boolean
                scope.launch {
                    // Unlike the other branches, this one reaches the DataStore through
                    // UserPreferencesStore using the manager's context and applies
                    // EnabledPreferenceUpdate inside edit.
                    UserPreferencesStore.dataStore(preferencesManager.context).edit(
                        EnabledPreferenceUpdate(enabled, null)
                    )
                }
            }
            1 -> {
                // The cast accepts a null Uri, which is then dropped, so a null value launches
                // nothing and leaves the stored preference as it was.
                val uri = value as Uri?
                if (uri != null) {
                    scope.launch(block = PreferenceUriSaver(preferencesManager, uri, null))
                }
            }
            2 -> {
                val id = value as String
                scope.launch(block = VoiceIdSaveCoroutine(preferencesManager, id, null))
            }
            // Kinds 3, 4, 12, 14 and 16 all take a Float but each goes to a different saver, so
            // passing the wrong kind calls another saver without any type error.
            3 -> {
                val floatValue = value as Float
                scope.launch(block = SaveFloatPreference(preferencesManager, floatValue, null))
            }
            4 -> {
                val floatValue = value as Float
                scope.launch(block = SetFloatPreferenceAction(preferencesManager, floatValue, null))
            }
            5 -> {
                val enabled = value as Boolean
                scope.launch(block = SaveEnabledSetting(preferencesManager, enabled, null))
            }
            6 -> {
                // This is the only branch whose saver receives a nullable value, so null is passed
                // on rather than filtered out.
                val text = value as String?
                scope.launch(block = SavePreferenceLambda(preferencesManager, text, null))
            }
            7 -> {
                val id = value as String
                scope.launch(block = IdPreferenceSaver(preferencesManager, id, null))
            }
            8 -> {
                // Same null handling as kind 1: only a non-null Uri reaches
                // SaveUriPreferenceLambda.
                val uri = value as Uri?
                if (uri != null) {
                    scope.launch(block = SaveUriPreferenceLambda(preferencesManager, uri, null))
                }
            }
            9 -> {
                val enabled = value as Boolean
                scope.launch(block = SavePreferenceEnabledAction(preferencesManager, enabled, null))
            }
            10 -> {
                val styleId = value as String
                scope.launch(block = StyleIdSaveAction(preferencesManager, styleId, null))
            }
            11 -> {
                val enabled = value as Boolean
                scope.launch(block = SetPreferenceEnabledAction(preferencesManager, enabled, null))
            }
            12 -> {
                val floatValue = value as Float
                scope.launch(block = WallpaperOpacitySaver(preferencesManager, floatValue, null))
            }
            13 -> {
                val enabled = value as Boolean
                scope.launch(block = ToggleSettingSaver(preferencesManager, enabled, null))
            }
            14 -> {
                val floatValue = value as Float
                scope.launch(block = SaveUserFloatPreference(preferencesManager, floatValue, null))
            }
            15 -> {
                val themeId = value as String
                scope.launch(block = SetThemeId(preferencesManager, themeId, null))
            }
            16 -> {
                val floatValue = value as Float
                scope.launch(block = SetFloatPreferenceLambda(preferencesManager, floatValue, null))
            }
            else -> {
                // Catches every kind outside 0 to 16, negative ones included, so kind 17 or kind
                // -1 with 1.2f both launch UpdateFontScale with 1.2f.
                val floatValue = value as Float
                scope.launch(block = UpdateFontScale(preferencesManager, floatValue, null))
            }
        }
    }
}
