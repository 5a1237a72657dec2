/*
 * Edit block that stores a per-request price for one provider model under a key derived from the
 * model's name.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.floatPreferencesKey

/**
 * 写入某个供应商模型每次请求价格的编辑器
 */
internal class SetPricePerRequestEditor(
    private val providerModel: String,
    private val price: Double
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        // Colons become underscores, so providerModel "a:b" gives the key price_per_request_a_b.
        val key = floatPreferencesKey("price_per_request_" + providerModel.replace(":", "_"))
        // The Double price is narrowed to Float before it is stored.
        prefs[key] = price.toFloat()
    }
}
