/*
 * Returns at once after launching TokenUsageCollector in the given scope. The launched job runs
 * for as long as settingsFlow keeps emitting, or until the scope is cancelled.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.cylaria.data.preferences.ApiPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun ModelPricingLauncher(
    scope: CoroutineScope,
    apiPreferences: ApiPreferences,
    providerModelTokenUsage: SnapshotStateMap<String, TokenUsage>,
    modelPricing: SnapshotStateMap<String, String>,
    modelBillingMode: SnapshotStateMap<String, String>,
    modelPricePerRequest: SnapshotStateMap<String, String>
) {
    scope.launch {
        TokenUsageCollector(apiPreferences, providerModelTokenUsage, modelPricing, modelBillingMode, modelPricePerRequest)
    }
}
