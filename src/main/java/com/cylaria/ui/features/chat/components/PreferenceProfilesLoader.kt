/*
 * Fills the profile state by reading the stored profile names once, then each name's profile in
 * turn.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.Profile
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.flow.first

/**
 * Loads the profile of every stored profile name into the given state.
 */
class PreferenceProfilesLoader(
    private val userPreferencesManager: PreferencesManager,
    private val preferenceProfiles: MutableState<List<Profile>>
) {
    suspend fun load() {
        val list = mutableListOf<Profile>()
        // Only the first emission of each flow is taken, so later changes are not tracked. The
        // list is assigned once at the end, and no names give an empty list.
        val profileNames = userPreferencesManager.profileNames.first()
        profileNames.forEach { name ->
            list += userPreferencesManager.profileFlow(name).first()
        }
        preferenceProfiles.value = list
    }
}
