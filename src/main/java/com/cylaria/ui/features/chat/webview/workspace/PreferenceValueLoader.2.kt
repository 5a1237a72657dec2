/*
 * Loads one stored preference into a Compose state, reading only the first DataStore snapshot and
 * not observing later changes. The runtime type of defaultValue picks the key kind: Boolean, Int,
 * Float, Long and String use typed keys. Any other value, including a null default, is read as a
 * JSON string.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.first
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import app.nav.DataStoreProvider

@Suppress("UNCHECKED_CAST")
internal suspend inline fun <reified T> loadPreferenceValue(
    context: Context,
    state: MutableState<T>,
    key: String,
    defaultValue: T,
    serializer: KSerializer<T>?
) {
    val ds = DataStoreProvider.getDataStore(context)
    val prefs = ds.data.first()
    // A missing key falls back to defaultValue. For example, an Int default of 3 with nothing
    // stored yields 3.
    val value: Any? = when {
        defaultValue is Boolean -> prefs[androidx.datastore.preferences.core.booleanPreferencesKey(
            key
        )] ?: defaultValue

        defaultValue is Int -> prefs[androidx.datastore.preferences.core.intPreferencesKey(key)]
            ?: defaultValue

        defaultValue is Float -> prefs[androidx.datastore.preferences.core.floatPreferencesKey(
            key
        )]
            ?: defaultValue

        defaultValue is Long -> prefs[androidx.datastore.preferences.core.longPreferencesKey(key)]
            ?: defaultValue

        defaultValue is String -> prefs[androidx.datastore.preferences.core.stringPreferencesKey(
            key
        )]
            ?: defaultValue

        else -> {
            // 其他类型以 JSON 字符串形式保存
            val jsonStr = prefs[androidx.datastore.preferences.core.stringPreferencesKey(key)]
            when {
                jsonStr != null -> {
                    try {
                        // With no serializer given, one is looked up for the reified T. That
                        // lookup is inside the try, so a failed lookup yields defaultValue, just
                        // as malformed JSON does.
                        val effectiveSerializer =
                                serializer ?: kotlinx.serialization.serializer<T>()
                        Json.decodeFromString(
                            effectiveSerializer,
                            jsonStr
                        )
                    } catch (_: Exception) { defaultValue }
                }

                else -> defaultValue
            }
        }
    }
    state.value = value as T
}
