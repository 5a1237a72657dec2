/*
 * Resets one provider:model entry. The stored counters are cleared through a DataStore edit first,
 * then the key is dropped from the in-memory map the UI reads. If the edit throws, the map entry
 * stays.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.datastore.preferences.core.edit
import com.cylaria.data.preferences.ApiDataStore
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.ResetProviderCounters

/**
 * Resets the request and token counts of one provider:model
 */
suspend fun resetModelRequestCount(
    apiPreferences: ApiPreferences,
    providerModelRequestCounts: SnapshotStateMap<String?, Int?>,
    resetModel: MutableState<String>
) {
    ApiDataStore.getDataStore(apiPreferences.context).edit(ResetProviderCounters(resetModel.value))
    providerModelRequestCounts.remove(resetModel.value)
}
