package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.cylaria.data.preferences.ApiPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RequestCountsRefresher(
    private val scope: CoroutineScope,
    private val apiPreferences: ApiPreferences,
    private val providerModelRequestCounts: SnapshotStateMap<String, Int>
) {
    /**
     * Each call launches a separate load in scope. Overlapping calls are not cancelled, so
     * whichever load finishes last decides the map contents.
     */
    fun refresh() {
        scope.launch {
            RequestCountsLoader(apiPreferences, providerModelRequestCounts).load()
        }
    }

    private class RequestCountsLoader(
        private val apiPreferences: ApiPreferences,
        private val providerModelRequestCounts: SnapshotStateMap<String, Int>
    ) {
        suspend fun load() {
            val latest = apiPreferences.loadRequestCounts()
            // Clearing first drops keys that are absent from the latest counts. putAll alone would
            // leave stale entries behind.
            providerModelRequestCounts.clear()
            providerModelRequestCounts.putAll(latest)
        }
    }
}
