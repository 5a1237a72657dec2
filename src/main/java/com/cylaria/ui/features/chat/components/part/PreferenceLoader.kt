/*
 * Reads one snapshot of the DataStore preferences and puts the value stored under a key into a
 * Compose state. The key type is chosen from the default value's class, matching how
 * PreferenceEdit stored it. A missing value, or JSON that fails to decode, leaves the default in
 * the state.
 */
package com.cylaria.ui.features.chat.components.part

import android.content.Context
import androidx.compose.runtime.MutableState
import app.core2.PreferenceKeys
import app.nav.DataStoreProvider
import kotlinx.coroutines.flow.first
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

internal class PreferenceLoader(
    private val context: Context,
    private val state: MutableState<Any>,
    private val defaultValue: Any,
    private val key: String,
    private val serializer: KSerializer<Any>?
) {
    suspend fun load() {
        // first() takes only the current preferences, so later changes are not observed.
        val prefs = DataStoreProvider.getDataStore(context).data.first()
        val result: Any = when (defaultValue) {
            is Boolean -> prefs[PreferenceKeys.booleanKey(key)] ?: defaultValue
            is Int -> prefs[PreferenceKeys.intKey(key)] ?: defaultValue
            is Long -> prefs[PreferenceKeys.longKey(key)] ?: defaultValue
            is Float -> prefs[PreferenceKeys.floatKey(key)] ?: defaultValue
            is String -> prefs[PreferenceKeys.stringKey(key)] ?: defaultValue
            else -> {
                // Other types are stored as JSON; unreadable values fall back to the default.
                val json = prefs[PreferenceKeys.stringKey(key)]
                if (json != null) {
                    try {
                        if (serializer != null) {
                            // The decode is inside the try, so malformed JSON falls to the catch
                            // and yields the default.
                            Json.decodeFromString(serializer, json)
                        } else {
                            Json.decodeFromString(Boolean.serializer(), json)
                        }
                    } catch (e: Exception) {
                        defaultValue
                    }
                } else {
                    defaultValue
                }
            }
        }
        // The state is set once, after the read, so it keeps its earlier value until load
        // finishes.
        state.value = result
    }
}
