/*
 * Collects apiPreferences.settingsFlow into a TokenUsageFlowCollector built over the four state
 * maps. The call suspends until the flow completes or the calling coroutine is cancelled, so
 * callers launch it separately.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.cylaria.data.preferences.ApiPreferences

suspend fun TokenUsageCollector(
    apiPreferences: ApiPreferences,
    providerModelTokenUsage: SnapshotStateMap<String, TokenUsage>,
    modelPricing: SnapshotStateMap<String, String>,
    modelBillingMode: SnapshotStateMap<String, String>,
    modelPricePerRequest: SnapshotStateMap<String, String>
) {
    apiPreferences.settingsFlow.collect(
        TokenUsageFlowCollector(
            providerModelTokenUsage,
            modelPricing,
            modelBillingMode,
            modelPricePerRequest
        )
    )
}
