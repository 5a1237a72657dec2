/*
 * Reads one preference from the app's DataStore and writes it into a Compose state. The runtime
 * type of the default picks the key type: Boolean, Int, Long, Float and String defaults use
 * matching typed keys. Any other default, including null, is read as a string and parsed.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.first
import app.core2.PreferenceKeys
import app.nav.DataStoreProvider

suspend fun loadPreferenceValue(context: Context, valueState: MutableState<Any?>, default: Any?, key: String, type: rl.b_2<*>?) {
    // first() reads only the current snapshot, so later changes to the store do not reach
    // valueState.
    val prefs = DataStoreProvider.get(context).data.first()
    valueState.value = when (default) {
        is Boolean -> prefs[PreferenceKeys.booleanKey(key)] ?: default
        is Int -> prefs[PreferenceKeys.intKey(key)] ?: default
        is Long -> prefs[PreferenceKeys.longKey(key)] ?: default
        is Float -> prefs[PreferenceKeys.floatKey(key)] ?: default
        is String -> prefs[PreferenceKeys.stringKey(key)] ?: default
        else -> {
            // Other types are stored as serialized strings.
            val json = prefs[PreferenceKeys.stringKey(key)]
            // A missing key or any exception while parsing yields default; type selects the parse
            // target and vl.d0.a is used when it is null.
            if (json != null) try { if (type != null) wl.c_2.d.a(json, type) else wl.c_2.d.a(json, vl.d0.a) } catch (_: Exception) { default } else default
        }
    }
}
