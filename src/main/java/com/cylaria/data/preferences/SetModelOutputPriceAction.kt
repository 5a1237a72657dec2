package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.floatPreferencesKey

internal class SetModelOutputPriceAction(
    private val providerModel: String,
    private val price: Double
) : suspend (MutablePreferences) -> Unit {

    /**
     * Stored as Float, so the Double may lose precision; id "a:b" uses key model_output_price_a_b.
     */
    override suspend fun invoke(prefs: MutablePreferences) {
        // Colons in the provider/model id are not kept in the key name
        prefs[floatPreferencesKey(
            "model_output_price_${
                providerModel.replace(":", "_")
            }"
        )] = price.toFloat()
    }
}
