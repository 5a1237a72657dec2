/*
 * Reads one preference from the store given by DataStoreProvider and writes it into a Compose
 * state. The key type is chosen from the runtime type of defaultValue. Only the first emitted
 * snapshot is used, and a missing key yields defaultValue.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import app.core2.PreferenceKeys
import kotlinx.coroutines.flow.first
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import app.nav.DataStoreProvider

suspend fun loadPreferenceIntoState(
    context: Context,
    state: MutableState<Any?>,
    defaultValue: Any?,
    key: String,
    customSerializer: KSerializer<Any?>?,
) {
    val prefs = DataStoreProvider.getStore(context).data.first()
    val value: Any? = when (defaultValue) {
        is Boolean -> prefs[PreferenceKeys.booleanKey(key)] ?: defaultValue
        is Int -> prefs[PreferenceKeys.intKey(key)] ?: defaultValue
        is Long -> prefs[PreferenceKeys.longKey(key)] ?: defaultValue
        is Float -> prefs[PreferenceKeys.floatKey(key)] ?: defaultValue
        is String -> prefs[PreferenceKeys.stringKey(key)] ?: defaultValue
        else -> {
            // Other types are stored as JSON strings
            val stored = prefs[PreferenceKeys.stringKey(key)]
            // A null defaultValue also lands in this branch. A missing string yields defaultValue,
            // and any decoding failure falls back to it too.
            if (stored == null) defaultValue
            else try {
                if (customSerializer != null) {
                    Json.decodeFromString(customSerializer, stored)
                } else {
                    // Without a serializer, the text is decoded as a JSON Boolean: "true" gives
                    // true, while "abc" throws and yields defaultValue.
                    Json.decodeFromString(Boolean.serializer(), stored)
                }
            } catch (_: Exception) {
                defaultValue
            }
        }
    }
    state.value = value
}
