package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.ui.features.chat.viewmodel.ChatHistoryDisplayMode
import kotlinx.coroutines.flow.first
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import app.core2.PreferenceKeys
import app.nav.DataStoreProvider

/**
 * One-shot reader for a single key from the preferences DataStore.
 *
 * The type of [defaultValue] selects the preference key type; any other type is read as a JSON string and
 * decoded with [serializer], or as a [ChatHistoryDisplayMode] when no serializer is given. A missing value or
 * a decoding failure yields [defaultValue]. The result is written into [state].
 */
internal class ChatDisplayModePrefLoader(
    private val context: Context,
    private val state: MutableState<Any?>,
    private val defaultValue: Any,
    private val key: String,
    private val serializer: KSerializer<Any>?
) {
    suspend fun load() {
        // first() takes a single snapshot, so later changes to the key never reach state.
        val prefs = DataStoreProvider.dataStore(context).data.first()
        val decoded = when (defaultValue) {
            is Boolean -> {
                prefs[PreferenceKeys.booleanKey(key)] ?: defaultValue
            }

            is Int -> {
                prefs[PreferenceKeys.intKey(key)] ?: defaultValue
            }

            is Long -> {
                prefs[PreferenceKeys.longKey(key)] ?: defaultValue
            }

            is Float -> {
                prefs[PreferenceKeys.floatKey(key)] ?: defaultValue
            }

            is String -> {
                // The key matches by name only, so a value of another type stored under it gives the default.
                (prefs[PreferenceKeys.stringKey(key)] as? String) ?: defaultValue
            }

            else -> {
                prefs[PreferenceKeys.stringKey(key)]?.let { value ->
                    try {
                        // Without a serializer, the stored text is decoded as
                        // ChatHistoryDisplayMode whatever the default's type is.
                        serializer?.let { typedSerializer ->
                            Json.decodeFromString(deserializer = typedSerializer, string = value)
                        } ?: Json.decodeFromString<ChatHistoryDisplayMode>(value)
                    } catch (_: Exception) {
                        // Only the decoding step is inside the try. A failure while reading the
                        // DataStore propagates out of load, and state keeps its previous value.
                        defaultValue
                    }
                } ?: defaultValue
            }
        }
        // state changes only after the read and decoding have completed.
        state.value = decoded
    }

}
