/*
 * Saves one value by passing the context's DataStore and a PreferenceEdit to
 * ZipUtils.updatePreferences; write suspends until that call returns.
 */
package com.cylaria.ui.features.chat.components.part

import android.content.Context
import app.core2.ZipUtils
import app.nav.DataStoreProvider
import kotlinx.serialization.KSerializer

internal class PreferenceWriter(
    private val context: Context,
    private val newValue: Any,
    private val key: String,
    private val serializer: KSerializer<Any>?
) {
    suspend fun write() {
        ZipUtils.updatePreferences(
            DataStoreProvider.getDataStore(context),
            PreferenceEdit(newValue, key, serializer)
        )
    }
}
