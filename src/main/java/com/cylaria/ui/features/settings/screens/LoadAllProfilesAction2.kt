/*
 * Loads the current value of each profile listed in the id state and publishes the resulting list
 * in a single assignment.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.cylaria.data.model.Profile
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

private suspend fun loadAllProfilesAction2(
    profileIds: State<List<String>>,
    userPreferencesManager: PreferencesManager,
    allProfiles: MutableState<List<Profile>>
) {
    // The id list is read once, so later changes to the state do not affect this pass.
    val ids = profileIds.value
    // Profiles that are missing or fail to load are left out.
    val profiles = ids.mapNotNull { profileId ->
        try {
            userPreferencesManager.profileFlow(profileId).first()
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops, and only other errors drop
            // that profile.
            if (e is CancellationException) throw e
            null
        }
    }
    allProfiles.value = profiles
}
