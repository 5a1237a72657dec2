/*
 * Wraps a Compose MutableState so that every change that differs from the current value is also
 * written to DataStore preferences under preferenceKey. Reads come straight from the delegate, and
 * the delegate is updated at once, before the write is launched on the given scope, so the UI sees
 * the new value while storage catches up. The preference key type is chosen from the runtime type
 * of each new value. The starting value is whatever the delegate holds when it is passed in.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.nav.DataStoreProvider
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class PersistentState<T>(
    private val delegate: MutableState<T>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val context: Context,
    private val preferenceKey: String
) : MutableState<T> {
    override var value: T
        get() = delegate.value
        set(newValue) {
            // Equal values are skipped, so setting true when the state is already true launches no
            // write.
            if (delegate.value != newValue) {
                delegate.value = newValue
                // Each change launches its own coroutine, so the setter returns before the value
                // is stored.
                scope.launch {
                    // DataStore's edit applies the block as one atomic read-modify-write of the
                    // preferences file.
                    DataStoreProvider.getDataStore(context).edit { prefs ->
                        when (newValue) {
                            is Boolean -> prefs[booleanPreferencesKey(preferenceKey)] = newValue
                            is Int -> prefs[intPreferencesKey(preferenceKey)] = newValue
                            is Long -> prefs[longPreferencesKey(preferenceKey)] = newValue
                            is Float -> prefs[floatPreferencesKey(preferenceKey)] = newValue
                            is String -> prefs[stringPreferencesKey(preferenceKey)] = newValue
                            else -> {
                                // Any other value is stored as a JSON-encoded list of open files
                                @Suppress("UNCHECKED_CAST")
                                prefs[stringPreferencesKey(preferenceKey)] = Json.encodeToString(
                                    ListSerializer(OpenFileInfo.serializer()),
                                    newValue as List<OpenFileInfo>
                                )
                            }
                        }
                    }
                }
            }
        }

    override operator fun component1(): T = delegate.value
    /**
     * The setter returned here assigns through value, so a destructured setter also persists the
     * change.
     */
    override operator fun component2(): (T) -> Unit = { value = it }
}
