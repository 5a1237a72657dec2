package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.cylaria.data.preferences.ApiPreferences
import kotlinx.coroutines.flow.FlowCollector

/** A model's input and output token totals, as providerModelTokenUsage holds them (see SaveModelPricingAction). */
typealias TokenUsage = Pair<Long, Long>

/**
 * On each settings emission, reloads from the API store every model that made a request: its token
 * totals, its token prices as "input/output/cached" (only when one is nonzero, as SaveModelPricingAction
 * does), its billing mode name and its price per request.
 */
class TokenUsageFlowCollector(
    private val providerModelTokenUsage: SnapshotStateMap<String, TokenUsage>,
    private val modelPricing: SnapshotStateMap<String, String>,
    private val modelBillingMode: SnapshotStateMap<String, String>,
    private val modelPricePerRequest: SnapshotStateMap<String, String>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The store is a single instance, made by the getInstance call that handed the caller its ApiPreferences.
        val apiPreferences = ApiPreferences.instance!!
        for (model in apiPreferences.loadRequestCounts().keys) {
            val (input, output, _) = apiPreferences.getTokenUsage(model)
            providerModelTokenUsage[model] = input.toLong() to output.toLong()
            val inCost = apiPreferences.getModelInputPrice(model)
            val outCost = apiPreferences.getModelOutputPrice(model)
            val cachedCost = apiPreferences.getModelCachedInputPrice(model)
            if (inCost > 0.0 || outCost > 0.0 || cachedCost > 0.0) {
                modelPricing[model] = "$inCost/$outCost/$cachedCost"
            }
            modelBillingMode[model] = apiPreferences.getModelBillingMode(model).name
            modelPricePerRequest[model] = apiPreferences.getModelPricePerRequest(model).toString()
        }
    }
}
