/*
 * Loads one preference from the app's DataStore and writes it into a Compose state, picking the
 * typed key from the runtime type of the default value. It takes a single snapshot with first()
 * and does not keep observing, so later changes reach the state only if it is called again.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.serialization.KSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import preferences.dataStore

/**
 * Reads the preference stored under [key] and publishes it into [state],
 * falling back to [defaultValue] when nothing (or nothing decodable) is stored.
 */
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
internal suspend fun MemoryListFlow(
	context: Context,
	state: MutableState<Any?>,
	defaultValue: Any?,
	key: String,
	serializer: KSerializer<Any?>?
) {
	val preferences = context.dataStore.data.first()
	// For example, a defaultValue of 3 reads intPreferencesKey(key) and yields 3 if that key is
	// absent. A null default falls through to the JSON branch.
	val value: Any? = when (defaultValue) {
		is Boolean -> preferences[booleanPreferencesKey(key)] ?: defaultValue
		is Int -> preferences[intPreferencesKey(key)] ?: defaultValue
		is Long -> preferences[longPreferencesKey(key)] ?: defaultValue
		is Float -> preferences[floatPreferencesKey(key)] ?: defaultValue
		is String -> preferences[stringPreferencesKey(key)] ?: defaultValue
		else -> {
			// Other types are stored as JSON strings.
			val json = preferences[stringPreferencesKey(key)]
			if (json != null) {
				try {
					if (serializer != null) {
						Json.decodeFromString(serializer, json)
					} else {
						// Without a serializer, the stored JSON is decoded as a set of strings.
						// JSON of any other shape throws and falls back to defaultValue.
						Json.decodeFromString<Set<String>>(json)
					}
				} catch (e: Exception) {
					defaultValue
				}
			} else {
				defaultValue
			}
		}
	}
	state.value = value
}
