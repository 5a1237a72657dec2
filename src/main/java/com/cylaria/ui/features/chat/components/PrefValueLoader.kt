package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.first
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import app.core2.PreferenceKeys
import app.nav.DataStoreProvider

/**
 * One-shot reader for a single key from the preferences DataStore.
 *
 * The type of [defaultValue] selects the preference key type; any other type is read as a JSON string and
 * decoded with [serializer], or as a plain string when no serializer is given. A missing value or a decoding
 * failure yields [defaultValue]. The result is written into [state].
 */
internal class PrefValueLoader(
    private val context: Context,
    private val state: MutableState<Any?>,
    private val defaultValue: Any,
    private val key: String,
    private val serializer: KSerializer<Any>?
) {

    suspend fun load() {
        // first() reads one snapshot, so later updates to the key are not observed.
        val prefs = DataStoreProvider.dataStore(context).data.first()

        // The default's runtime type picks the key type. For example, a default of 0 reads an int
        // key, and 0L reads a long key.
        val result: Any = when (defaultValue) {
            is Boolean -> prefs[PreferenceKeys.booleanKey(key)] ?: defaultValue
            is Int -> prefs[PreferenceKeys.intKey(key)] ?: defaultValue
            is Long -> prefs[PreferenceKeys.longKey(key)] ?: defaultValue
            is Float -> prefs[PreferenceKeys.floatKey(key)] ?: defaultValue
            // The key matches by name only, so a value of another type stored under it gives the default.
            is String -> prefs[PreferenceKeys.stringKey(key)] as? String ?: defaultValue
            else -> {
                val stored = prefs[PreferenceKeys.stringKey(key)]
                if (stored != null) {
                    try {
                        if (serializer != null) {
                            Json.decodeFromString(serializer, stored)
                        } else {
                            // The stored text must itself be a JSON string literal. For example,
                            // "\"abc\"" decodes to abc, while a bare abc fails and yields the
                            // default.
                            Json.decodeFromString<String>(stored)
                        }
                    } catch (e: Exception) {
                        // Only decoding errors are caught here. Errors from the DataStore read
                        // leave state unchanged.
                        defaultValue
                    }
                } else {
                    defaultValue
                }
            }
        }

        state.value = result
    }
}
