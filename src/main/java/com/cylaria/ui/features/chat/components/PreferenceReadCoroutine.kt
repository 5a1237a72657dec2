/*
 * Reads the DataStore once and copies the value for key into a MutableState. The kind of key is
 * chosen from the runtime type of defaultValue, not from what was stored, which mirrors how
 * PreferenceEditBlock picks key types when writing. Values that are not plain types come back from
 * JSON text.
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/** Loads the stored value for [key] into [state], falling back to [defaultValue]. */
internal class PreferenceReadCoroutine(private val context: Context, private val state: MutableState<Any?>, private val defaultValue: Any?, private val key: String, private val serializer: KSerializer<Any?>?) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      // first takes a single snapshot, so later changes to the store do not reach state through
      // this call.
      val prefs = DataStoreProvider.dataStore(context).data.first()
      // The state holds Any?, so plain values are stored as read
      val value: Any? = when (defaultValue) {
          is Boolean -> {
              (prefs[booleanPreferencesKey(key)] ?: defaultValue)
          }
          is Int -> {
              (prefs[intPreferencesKey(key)] ?: defaultValue)
          }
          is Long -> {
              (prefs[longPreferencesKey(key)] ?: defaultValue)
          }
          is Float -> {
              (prefs[floatPreferencesKey(key)] ?: defaultValue)
          }
          is String -> {
              (prefs[stringPreferencesKey(key)] ?: defaultValue)
          }
          else -> {
              // A null defaultValue also lands here and looks for JSON text.
              val json = prefs[stringPreferencesKey(key)]
              if (json != null) {
                  try {
                      if (serializer != null) {
                          Json.Default.decodeFromString(serializer, json)
                      } else {
                          // Without a serializer the text is read as a set of strings:
                          // ["a","a","b"] gives {a, b}, so duplicates written from a list are
                          // lost.
                          Json.Default.decodeFromString(SetSerializer(String.serializer()), json)
                      }
                  } catch (e: Exception) {
                      // Only decoding is guarded; an error reading the store itself is not caught
                      // here.
                      defaultValue
                  }
              } else {
                  defaultValue
              }
          }
      }

      state.value = value
   }
}
