/*
 * Flips the search-enabled flag by writing the negated value to the preferences DataStore, then
 * mirroring it into the holder's state.
 */
package com.cylaria.services.core

import com.cylaria.data.preferences.ApiDataStore
import com.cylaria.data.preferences.SetBooleanPreferenceAction2
import androidx.datastore.preferences.core.edit

class TogglePreferenceAction(
    private val stateHolder: ChatStateHolder,
) {
    suspend operator fun invoke() {
        val next = !stateHolder.isSearchEnabled.value
        ApiDataStore.getDataStore(stateHolder.chatPreferences.context).edit(
            SetBooleanPreferenceAction2(next),
        )
        // Set only after edit returns, so a failed write throws and leaves the in-memory flag
        // unchanged.
        stateHolder.isSearchEnabled.value = next
    }
}
