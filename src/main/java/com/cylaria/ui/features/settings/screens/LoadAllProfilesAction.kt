/*
 * Loads each listed profile by taking the first value its preferences flow emits, then publishes
 * the collected list into a Compose state holder.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.Profile
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.flow.first

private suspend fun LoadAllProfilesAction(
    profileIds: List<String>,
    userPreferencesManager: PreferencesManager,
    allProfiles: MutableState<List<Profile>>
) {
    // Profiles that fail to load are skipped
    val loadedProfiles = profileIds.mapNotNull { profileId ->
        try {
            userPreferencesManager.getProfileFlow(profileId).first()
        } catch (e: Exception) {
            null
        }
    }
    // Replaces the whole list in one assignment, so observers see a single update; an empty id
    // list yields an empty list.
    allProfiles.value = loadedProfiles
}
