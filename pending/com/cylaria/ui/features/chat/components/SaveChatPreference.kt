package com.cylaria.ui.features.chat.components

import android.content.Context
import app.core2.f7_2
import app.core2.g7
import app.nav.DataStoreProvider
import rl.b_2
import vl.f_2
import wl.c_2

private suspend fun saveChatPreference(context: Context, newValue: Any, key: String, serializer: b_2<Any>?) {
    g7.b(DataStoreProvider.getDataStore(context)) { preferences ->
        when (newValue) {
            is Boolean -> preferences[f7_2.a(key)] = newValue
            is Int -> preferences[f7_2.f(key)] = newValue
            is Long -> preferences[f7_2.g(key)] = newValue
            is Float -> preferences[f7_2.e(key)] = newValue
            is String -> preferences[f7_2.j(key)] = newValue
            else -> {
                // Any other type is stored as a JSON string
                val json = serializer?.let { c_2.d.b(it, newValue) } ?: run {
                    // The cast is unchecked under erasure and never fails here; any type mismatch
                    // surfaces only inside c_2.d.b.
                    @Suppress("UNCHECKED_CAST")
                    c_2.d.b(f_2.a as b_2<Any>, newValue)
                }
                // Stored under the same key form as a String, so a read returns the raw JSON text.
                preferences[f7_2.j(key)] = json
            }
        }
    }
}
