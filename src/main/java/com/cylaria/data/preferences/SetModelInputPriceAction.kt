/*
 * Stores one model's price as a float under a key built from the provider-model string.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.floatPreferencesKey

/**
     * Model cached input price preferences
     */
    
    class SetModelInputPriceAction(private val providerModel: String, private val price: Double) : suspend (MutablePreferences) -> Unit {
        override suspend operator fun invoke(prefs: MutablePreferences) {
        // Colons become underscores, so "prov:m1" maps to the key
        // model_cached_input_price_prov_m1. Calling toFloat() may lose some of the Double's
        // precision.
        prefs[floatPreferencesKey("model_cached_input_price_" + providerModel.replace(":", "_"))] = price.toFloat()
    }
    }
