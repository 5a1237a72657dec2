/*
 * Fills profileNameMap with the name of each profile ID in profileList, one lookup after another.
 */
package com.cylaria.ui.features.memory.screens

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.State
import com.cylaria.data.model.Profile
import com.cylaria.data.preferences.UserPreferencesStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Loads the name of each listed profile ID and stores it in the name map.
 */
class ProfileNameMapLoader(
    private val profileList: State<*>,
    private val profileNameMap: SnapshotStateMap<String, String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val names = profileNameMap
        // Every item must be a String, or the cast throws. first() waits for each profile's first
        // emission, an ID listed twice overwrites its own entry, and entries for IDs no longer
        // listed stay in the map.
        for (item in profileList.value as List<*>) {
            val profileId = item as String
            val value = UserPreferencesStore.getInstance().getProfile(profileId).first()
            names.put(profileId, value.name)
        }
    }
}
