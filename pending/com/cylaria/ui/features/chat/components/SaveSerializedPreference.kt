package com.cylaria.ui.features.chat.components

import android.content.Context
import app.core2.f7_2
import app.core2.g7
import app.nav.DataStoreProvider
import rl.b_2
import vl.c1_2
import wl.c_2

private suspend fun saveSerializedPreference(
    context: Context,
    newValue: Any,
    key: String,
    serializer: b_2<Any>?
) {
    // A String newValue is stored as-is, never encoded, even when serializer is non-null, because
    // its branch comes before else.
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
                    // Unchecked under erasure, so a mismatch with c1_2.a surfaces only inside
                    // c_2.d.b.
                    @Suppress("UNCHECKED_CAST")
                    c_2.d.b(c1_2.a as b_2<Any>, newValue)
                }
                preferences[f7_2.j(key)] = json
            }
        }
    }
}
