/*
 * Loads one stored preference from the app DataStore into a Compose state. The key type is chosen
 * from the runtime type of defaultValue: Boolean, Int, Long, Float and String defaults read a key
 * of that type. Any other type reads a string key holding JSON and decodes it. A missing key
 * leaves the state at defaultValue.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.nav.DataStoreProvider
import kotlinx.coroutines.flow.first
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

suspend fun <T : Any> PreferenceStateLoader(
    context: Context,
    state: MutableState<T>,
    defaultValue: T,
    key: String,
    serializer: KSerializer<T>?,
) {
    // first() suspends until one preferences snapshot is available, so values are read once and
    // later changes are not observed.
    val preferences = DataStoreProvider.dataStore(context).data.first()
    // The unchecked cast is needed because each branch yields a concrete type; the primitive
    // branches match T because the key type follows defaultValue's type.
    @Suppress("UNCHECKED_CAST")
    state.value =
        when (defaultValue) {
            is Boolean -> preferences[booleanPreferencesKey(key)] ?: defaultValue
            is Int -> preferences[intPreferencesKey(key)] ?: defaultValue
            is Long -> preferences[longPreferencesKey(key)] ?: defaultValue
            is Float -> preferences[floatPreferencesKey(key)] ?: defaultValue
            is String -> preferences[stringPreferencesKey(key)] ?: defaultValue

            else -> {
                // Non-primitive values live as JSON text under a string key with the same name.
                val jsonValue = preferences[stringPreferencesKey(key)]
                @Suppress("TooGenericExceptionCaught")
                if (jsonValue != null) {
                    try {
                        // Without a serializer the text is decoded as a list of strings, so the
                        // result is then taken to be a List<String>; malformed JSON falls back to
                        // defaultValue instead of throwing.
                        if (serializer != null) Json.decodeFromString(serializer, jsonValue) else Json.decodeFromString(ListSerializer(String.serializer()), jsonValue)
                    } catch (_: Exception) {
                        defaultValue
                    }
                } else {
                    defaultValue
                }
            }
        } as T
}
