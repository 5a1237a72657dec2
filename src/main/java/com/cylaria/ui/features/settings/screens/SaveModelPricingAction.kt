/*
 * Copies stored per-model prices, billing mode and per-request price from ApiPreferences into the
 * shared snapshot state maps, for each key in the token-usage map when the launched coroutine
 * runs. The caller's invoke returns at once and the writes happen later in the given scope, so
 * readers of these maps see the values only after that coroutine reaches them.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.cylaria.data.model.BillingMode
import com.cylaria.data.preferences.ApiPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SaveModelPricingAction(
    private val scope: CoroutineScope,
    private val providerModelTokenUsage: SnapshotStateMap<String, Pair<Long, Long>>,
    private val apiPreferences: ApiPreferences,
    private val modelPricing: SnapshotStateMap<String, Triple<Double, Double, Double>>,
    private val modelBillingMode: SnapshotStateMap<String, BillingMode>,
    private val modelPricePerRequest: SnapshotStateMap<String, Double>,
) {
    operator fun invoke() {
        scope.launch {
            // Loads the stored pricing settings of every model that has recorded token usage.
            providerModelTokenUsage.keys.forEach { key ->
                val inCost = apiPreferences.getModelInputPrice(key)
                val outCost = apiPreferences.getModelOutputPrice(key)
                val cachedCost = apiPreferences.getModelCachedInputPrice(key)
                // A model whose three prices are all zero or below gets no pricing entry here, and
                // any entry it already has is left unchanged.
                if (inCost > 0.0 || outCost > 0.0 || cachedCost > 0.0) {
                    modelPricing[key] = Triple(inCost, outCost, cachedCost)
                }
                modelBillingMode[key] = apiPreferences.getModelBillingMode(key)
                modelPricePerRequest[key] = apiPreferences.getModelPricePerRequest(key)
            }
        }
    }
}
