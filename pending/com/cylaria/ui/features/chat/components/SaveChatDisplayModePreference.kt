package com.cylaria.ui.features.chat.components

import android.content.Context
import app.core2.f7_2
import app.core2.g7
import app.nav.DataStoreProvider
import com.cylaria.ui.features.chat.viewmodel.ChatHistoryDisplayMode
import rl.b_2
import vl.u_2
import wl.c_2

/**
 * Only values outside Boolean, Int, Long, Float and String reach a serializer; strings are stored
 * unchanged even when a serializer is passed.
 */
private suspend fun saveChatDisplayModePreference(
    context: Context,
    newValue: Any,
    key: String,
    serializer: b_2<Any>?
) {
    g7.b(DataStoreProvider.getDataStore(context)) { preferences ->
        when (newValue) {
            is Boolean -> preferences[f7_2.a(key)] = newValue
            is Int -> preferences[f7_2.f(key)] = newValue
            is Long -> preferences[f7_2.g(key)] = newValue
            is Float -> preferences[f7_2.e(key)] = newValue
            is String -> preferences[f7_2.j(key)] = newValue
            else -> {
                // Any other type is stored as a JSON string
                val json =
                    serializer?.let { c_2.d.b(it, newValue) } ?: run {
                        // The literal must match ChatHistoryDisplayMode's qualified name and does
                        // not follow a rename or move. This fallback is rebuilt, with a fresh
                        // values() array, on every save that reaches it.
                        @Suppress("UNCHECKED_CAST")
                        c_2.d.b(
                            u_2(
                                "com.cylaria.ui.features.chat.viewmodel.ChatHistoryDisplayMode",
                                ChatHistoryDisplayMode.values()
                            ) as b_2<Any>,
                            newValue
                        )
                    }
                preferences[f7_2.j(key)] = json
            }
        }
    }
}
