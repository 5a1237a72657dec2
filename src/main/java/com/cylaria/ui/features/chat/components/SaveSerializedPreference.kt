package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.nav.DataStoreProvider
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

private suspend fun saveSerializedPreference(
    context: Context,
    newValue: Any?,
    key: String,
    serializer: KSerializer<Any?>?
) {
    // A String newValue is stored as-is, never encoded, even when serializer is non-null, because
    // its branch comes before else.
    DataStoreProvider.getDataStore(context).edit { preferences ->
        when (newValue) {
            is Boolean -> preferences[booleanPreferencesKey(key)] = newValue
            is Int -> preferences[intPreferencesKey(key)] = newValue
            is Long -> preferences[longPreferencesKey(key)] = newValue
            is Float -> preferences[floatPreferencesKey(key)] = newValue
            is String -> preferences[stringPreferencesKey(key)] = newValue
            else -> {
                // Any other type is stored as a JSON string
                val json = serializer?.let { Json.encodeToString(it, newValue) } ?: run {
                    // Without a serializer, the value's text form is stored as a JSON string,
                    // and null as JSON null.
                    Json.encodeToString(String.serializer().nullable, newValue?.toString())
                }
                preferences[stringPreferencesKey(key)] = json
            }
        }
    }
}

/** One save of [newValue] under [key], run in a coroutine of the caller's scope. */
internal class PersistStateJob(
    private val context: Context,
    private val newValue: Any?,
    private val key: String,
    private val serializer: KSerializer<Any?>?
) {
    suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = saveSerializedPreference(context, newValue, key, serializer)
}
