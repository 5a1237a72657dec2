/*
 * A MutableState that fronts another state and writes each changed value to DataStore under the
 * fixed key fab_menu_offset, whatever its type. Reads go straight to the wrapped state. A set
 * updates that state at once and then launches the disk write in the given scope.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import androidx.compose.runtime.MutableState
import app.core2.PreferenceKeys
import androidx.datastore.preferences.core.edit
import app.nav.DataStoreProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.builtins.nullable

class PersistedState(
    val state: MutableState<Any?>,
    val scope: CoroutineScope,
    val context: Context
) : MutableState<Any?> {

    /**
     * component1 and component2 let callers write val (pos, setPos) = state.
     */
    override operator fun component1(): Any? = state.value

    /**
     * The destructured setter assigns through value, so what it sets is persisted too.
     */
    override operator fun component2(): (Any?) -> Unit = { newValue ->
        value = newValue
    }

    override var value: Any?
        get() = state.value
        @Suppress("UNCHECKED_CAST")
        set(newValue) {
            // An assignment equal to the current value, by equals, is skipped, so re-assigning the
            // same position causes no write.
            if (state.value != newValue) {
                state.value = newValue

                // Persist the new value under "fab_menu_offset", keyed by its type.
                scope.launch {
                    DataStoreProvider.getDataStore(context).edit { prefs ->
                        when (newValue) {
                            is Boolean -> prefs[PreferenceKeys.booleanKey("fab_menu_offset")] = newValue
                            is Int -> prefs[PreferenceKeys.intKey("fab_menu_offset")] = newValue
                            is Long -> prefs[PreferenceKeys.longKey("fab_menu_offset")] = newValue
                            is Float -> prefs[PreferenceKeys.floatKey("fab_menu_offset")] = newValue
                            is String -> prefs[PreferenceKeys.stringKey("fab_menu_offset")] = newValue
                            else -> {
                                // Manual serialization using the FabPositionSerializer.
                                val serializer =
                                    FabPositionSerializer.nullable as KSerializer<Any?>
                                // A null value is stored as the JSON text null, and
                                // FabPosition(12f, 0f) is stored as {"x":12.0}.
                                val jsonString = Json.encodeToString(serializer, newValue)
                                prefs[PreferenceKeys.stringKey("fab_menu_offset")] = jsonString
                            }
                        }
                    }
                }
            }
        }
}
