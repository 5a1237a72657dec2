/*
 * Wraps a MutableState so that every changed write is also saved to the preferences DataStore,
 * using workspacePath as the key name. Reads come straight from the delegate. Writing an equal
 * value does nothing. A different value updates the delegate at once, then a coroutine launched in
 * scope stores it with a key type chosen by the value's runtime class. Destructuring yields the
 * current value and a setter that takes the same saving path.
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class WorkspaceConfigState(
    val delegate: MutableState<Any?>,
    val scope: CoroutineScope,
    val context: Context,
    val workspacePath: String
) : MutableState<Any?> {
    override var value: Any?
        get() = delegate.value
        set(value) {
            // The equality check skips both the state update and the DataStore write when nothing
            // changed.
            if (delegate.value != value) {
                delegate.value = value
                // Persist the new value in the preferences DataStore under the given key
                scope.launch {
                    val store = DataStoreProvider.dataStore(context)
                    // A value of any type not checked below, such as a Double, is never stored,
                    // though the delegate still holds it.
                    store.edit { prefs ->
                        val key = workspacePath
                        // This is the value passed to the setter, not whatever the delegate holds
                        // when the coroutine runs.
                        val v = value
                        // One key name can end up stored under several preference types if values
                        // of different types are assigned over time.
                        if (v is Boolean) {
                            val typedKey = booleanPreferencesKey(key)
                            prefs[typedKey] = v
                        } else if (v is Int) {
                            val typedKey = intPreferencesKey(key)
                            prefs[typedKey] = v
                        } else if (v is Long) {
                            val typedKey = longPreferencesKey(key)
                            prefs[typedKey] = v
                        } else if (v is Float) {
                            val typedKey = floatPreferencesKey(key)
                            prefs[typedKey] = v
                        } else if (v is String) {
                            val typedKey = stringPreferencesKey(key)
                            prefs[typedKey] = v
                        } else if (v == null) {
                            // A null value removes the stored entry for the key.
                            prefs.remove(stringPreferencesKey(key))
                        } else if (v is List<*>) {
                            // A list is cast to List<String> and stored as a JSON array
                            // string under a string key, e.g. listOf("a", "b") becomes ["a","b"].
                            val typedKey = stringPreferencesKey(key)
                            @Suppress("UNCHECKED_CAST")
                            val str = Json.Default.encodeToString(
                                ListSerializer(String.serializer()),
                                v as List<String>
                            )
                            prefs[typedKey] = str
                        }
                    }
                }
            }
        }

    override fun component1(): Any? = delegate.value

    /**
     * Assigning through value means this setter also runs the equality check and the DataStore
     * write.
     */
    override fun component2(): (Any?) -> Unit = { value = it }
}
