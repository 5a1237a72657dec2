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

/** The write that [PersistedState] launches for each changed value: [writePreference] of [value] under [valueKey]. */
class PreferenceWriteAction(
    private val context: Context,
    private val value: Any?,
    private val valueKey: String,
    private val serializer: KSerializer<Any?>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    // A null value has no stored form, so nothing is written for it.
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) {
        if (value != null) writePreference(context, value, valueKey, serializer)
    }
}
