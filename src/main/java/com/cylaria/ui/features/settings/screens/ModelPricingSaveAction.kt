/*
 * Saves the pricing chosen for the selected model both into in-memory snapshot maps and into the
 * API DataStore, keyed by model name. The billing mode is written first. After that, either one
 * flat per-request price or three token prices are stored, and each unparsable text falls back to
 * a fixed default. The second overload takes loosely typed maps and states, casts them, and
 * forwards them in the first overload's parameter order.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cylaria.data.model.BillingMode
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.apiDataStore

internal suspend fun ModelPricingSaveAction(
    modelBillingMode: SnapshotStateMap<String, BillingMode>,
    selectedModel: MutableState<String>,
    billingMode: MutableState<BillingMode>,
    apiPreferences: ApiPreferences,
    pricePerRequest: MutableState<String>,
    inputPrice: MutableState<String>,
    outputPrice: MutableState<String>,
    cachedInputPrice: MutableState<String>,
    modelPricePerRequest: SnapshotStateMap<String, Double>,
    modelPricing: SnapshotStateMap<String, Triple<Double, Double, Double>>
) {
    // The in-memory map changes before any disk write, so the UI shows the new mode even if a
    // later edit throws.
    modelBillingMode[selectedModel.value] = billingMode.value

    // The model and mode are read into locals here, so the edit block builds its key from these
    // values rather than reading the states again when it runs.
    val modeModel = selectedModel.value
    val mode = billingMode.value
    // For example, model "m1" is stored under "billing_mode_m1", with the enum's name as the
    // value.
    apiPreferences.context.apiDataStore.edit { preferences ->
        preferences[stringPreferencesKey("billing_mode_$modeModel")] = mode.name
    }

    // Token billing keeps separate input/output/cached prices; any other mode uses a flat price per request
    if (billingMode.value != BillingMode.TOKEN) {
        // Text that does not parse, such as "" or "abc", saves 0.01, while "0.05" saves 0.05.
        val price = pricePerRequest.value.toDoubleOrNull() ?: 0.01
        modelPricePerRequest[selectedModel.value] = price

        val priceModel = selectedModel.value
        apiPreferences.context.apiDataStore.edit { preferences ->
            preferences[doublePreferencesKey("price_per_request_$priceModel")] = price
        }
    } else {
        // Each field falls back on its own: input uses 2.0, output 3.0 and cached input 0.2, so a
        // valid entry is kept even when a neighbouring field is blank.
        val input = inputPrice.value.toDoubleOrNull() ?: 2.0
        val output = outputPrice.value.toDoubleOrNull() ?: 3.0
        val cachedInput = cachedInputPrice.value.toDoubleOrNull() ?: 0.2
        // The triple holds input, output and cached input, in that order.
        modelPricing[selectedModel.value] = Triple(input, output, cachedInput)

        val inputModel = selectedModel.value
        // Each price is saved in its own edit call, so there are three separate writes; if a later
        // one throws, the earlier ones stay saved.
        apiPreferences.context.apiDataStore.edit { preferences ->
            preferences[doublePreferencesKey("input_price_$inputModel")] = input
        }
        val outputModel = selectedModel.value
        apiPreferences.context.apiDataStore.edit { preferences ->
            preferences[doublePreferencesKey("output_price_$outputModel")] = output
        }
        val cachedModel = selectedModel.value
        apiPreferences.context.apiDataStore.edit { preferences ->
            preferences[doublePreferencesKey("cached_input_price_$cachedModel")] = cachedInput
        }
    }
}

/**
 * The same save in the order the pricing dialog's dismiss ([DismissDialogAction]) hands it over:
 * the billing-mode map, the preferences, the per-request and token price maps, then the model,
 * its billing mode and the per-request, input, output and cached-input price texts.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun ModelPricingSaveAction(
    modelBillingMode: SnapshotStateMap<String, Any?>, apiPreferences: ApiPreferences,
    modelPricePerRequest: SnapshotStateMap<String, Any?>, modelPricing: SnapshotStateMap<String, Any?>,
    selectedModel: MutableState<*>, billingMode: MutableState<*>, pricePerRequest: MutableState<*>,
    inputPrice: MutableState<*>, outputPrice: MutableState<*>, cachedInputPrice: MutableState<*>
) = ModelPricingSaveAction(
    modelBillingMode as SnapshotStateMap<String, BillingMode>, selectedModel as MutableState<String>,
    billingMode as MutableState<BillingMode>, apiPreferences, pricePerRequest as MutableState<String>,
    inputPrice as MutableState<String>, outputPrice as MutableState<String>, cachedInputPrice as MutableState<String>,
    modelPricePerRequest as SnapshotStateMap<String, Double>, modelPricing as SnapshotStateMap<String, Triple<Double, Double, Double>>
)
