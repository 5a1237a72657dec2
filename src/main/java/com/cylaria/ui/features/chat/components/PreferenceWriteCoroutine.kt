/*
 * Persists one value by running PreferenceEditBlock inside DataStore's edit for the store returned
 * by DataStoreProvider.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.nav.DataStoreProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer

/** Changes are persisted through a [androidx.datastore.core.DataStore] instance. */
internal class PreferenceWriteCoroutine(
    private val context: Context,
    private val newValue: Any?,
    private val key: String,
    private val serializer: KSerializer<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val store = DataStoreProvider.dataStore(context)
        // edit suspends until the change is written, so this coroutine ends only after the value
        // is saved.
        store.edit(PreferenceEditBlock(newValue, key, serializer))
    }
}
