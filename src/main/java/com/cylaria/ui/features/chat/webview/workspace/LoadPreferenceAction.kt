package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import androidx.compose.runtime.MutableState
import app.core2.PreferenceKeys
import app.nav.DataStoreProvider
import kotlinx.coroutines.flow.first
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Reads a single DataStore snapshot and sets state once, so later changes are not observed. The
 * type of defaultValue picks the key type, so it must match the type used when the value was
 * saved.
 */
internal suspend fun loadPreferenceAction(
    context: Context,
    state: MutableState<Any?>,
    defaultValue: Any?,
    key: String,
    serializer: KSerializer<Any?>?
) {
    // Collect the first value emitted by the DataStore.
    val preferences = DataStoreProvider.getDataStore(context).data.first()

    // Extract the value based on the defaultValue type.
    state.value = when (defaultValue) {
        is Boolean -> preferences[PreferenceKeys.booleanKey(key)] ?: defaultValue
        is Int -> preferences[PreferenceKeys.intKey(key)] ?: defaultValue
        is Long -> preferences[PreferenceKeys.longKey(key)] ?: defaultValue
        is Float -> preferences[PreferenceKeys.floatKey(key)] ?: defaultValue
        is String -> preferences[PreferenceKeys.stringKey(key)] ?: defaultValue

        // Other types are stored as a JSON string.
        else -> {
            // Every non-primitive value uses a string key, and a null defaultValue also lands
            // here.
            val jsonString = preferences[PreferenceKeys.stringKey(key)]
            if (jsonString != null) {
                // JSON that is malformed or does not fit the serializer yields defaultValue
                // instead of throwing.
                try {
                    if (serializer != null)
                        Json.decodeFromString(serializer, jsonString)
                    else {
                        // Without a serializer the value is read as a list of OpenFileInfo.
                        Json.decodeFromString(ListSerializer(OpenFileInfo.serializer()), jsonString)
                    }
                } catch (e: Exception) {
                    // Fallback to default on serialization error.
                    defaultValue
                }
            } else {
                // An absent key also yields defaultValue.
                defaultValue
            }
        }
    }
}
