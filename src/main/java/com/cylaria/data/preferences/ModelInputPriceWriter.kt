/*
 * Stores a model's input price as a float, under a key derived from the provider model name.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.floatPreferencesKey

/**
 * Writes model input price preference.
 */
class ModelInputPriceWriter(
    private val providerModel: String,
    private val price: Double
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        // Colons become underscores, so "a:b" is stored under model_input_price_a_b.
        val key = floatPreferencesKey(
            name = "model_input_price_" + providerModel.replace(":", "_")
        )
        // Narrowing from Double to Float can lose precision.
        prefs[key] = price.toFloat()
    }
}
