/*
 * Writes one named value into the app's preferences DataStore and picks the key type from the
 * value's runtime type. saveValue hands an edit block to the store. That block writes Boolean,
 * Float, Int, Long and String values under a key of matching type with the given name, and it
 * serializes any other value to JSON under a string key. invoke wraps a save into a coroutine
 * body, and for a null value it removes the string key instead of writing one.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import serializers.FallbackSerializer
import app.nav.DataStoreProvider

object PreferenceSaver {

    /**
     * Suspends until DataStore has applied the edit. The value must be non-null, and invoke checks
     * this before calling.
     */
    suspend fun saveValue(context: Context, value: Any, keyName: String, serializer: KSerializer<Any>?) {
        DataStoreProvider.dataStore(context).edit(PreferenceWriteBlock(value, keyName, serializer))
    }

    /**
     * The block keeps its arguments as fields, so the write happens when DataStore invokes the
     * block inside its edit transaction.
     */
    private class PreferenceWriteBlock(
        private val value: Any,
        private val keyName: String,
        private val serializer: KSerializer<Any>?
    ) : suspend (MutablePreferences) -> Unit {

        override suspend fun invoke(prefs: MutablePreferences) {
            // The checks run on the runtime type. For example, a boxed Int 5 matches the Int
            // branch and is stored under an int key.
            when (value) {
                is Boolean -> prefs[booleanPreferencesKey(keyName)] = value
                is Float -> prefs[floatPreferencesKey(keyName)] = value
                is Int -> prefs[intPreferencesKey(keyName)] = value
                is Long -> prefs[longPreferencesKey(keyName)] = value
                is String -> prefs[stringPreferencesKey(keyName)] = value
                else -> {
                    // Other types are stored as a JSON string.
                    val ser = serializer
                    // A caller-supplied serializer takes precedence, and FallbackSerializer is
                    // used only when none is given.
                    val jsonStr = if (ser != null) {
                        Json.encodeToString(ser, value)
                    } else {
                        Json.encodeToString(FallbackSerializer, value)
                    }
                    prefs[stringPreferencesKey(keyName)] = jsonStr
                }
            }
        }
    }

    /** The background save that a persisted state launches; the last argument is not used. */
    operator fun invoke(context: Context, value: Any?, keyName: String, serializer: KSerializer<Any>?, unused: Any?): suspend CoroutineScope.() -> Unit =
        {
            if (value != null) {
                saveValue(context, value, keyName, serializer)
            } else {
                // For null, the removed key is the string-typed one, which is the form used for
                // both String and JSON-encoded values.
                DataStoreProvider.dataStore(context).edit { it.remove(stringPreferencesKey(keyName)) }
            }
        }
}
