package com.cylaria.ui.features.memory.screens

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.nav.DataStoreProvider
import kotlinx.serialization.KSerializer

/**
 * Stores [value] under [valueKey].
 */
suspend fun writePreference(context: Context, value: Any, valueKey: String, serializer: KSerializer<Any?>?) {
    // The block runs inside edit, so the write is applied as one transaction and this call
    // suspends until it is stored.
    val dataStore = DataStoreProvider.dataStore(context)
    dataStore.edit(
        PreferenceWriteBlock(value, valueKey, serializer)
    )
}
