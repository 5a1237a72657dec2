package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import app.core2.PreferenceKeys
import app.nav.DataStoreProvider
import kotlinx.coroutines.flow.first
import rl.b_2
import vl.f_2
import wl.c_2

suspend fun <T : Any> PreferenceStateLoader(
    context: Context,
    state: MutableState<T>,
    defaultValue: T,
    key: String,
    serializer: b_2<T>?,
) {
    // first() reads a single snapshot, so later preference changes do not update state.
    val preferences = DataStoreProvider.dataStore(context).data.first()
    // The key type follows the runtime type of defaultValue, so a default of 0 reads an Int key.
    // The cast to T is unchecked.
    @Suppress("UNCHECKED_CAST")
    state.value =
        when (defaultValue) {
            is Boolean -> preferences[PreferenceKeys.booleanKey(key)] ?: defaultValue
            is Int -> preferences[PreferenceKeys.intKey(key)] ?: defaultValue
            is Long -> preferences[PreferenceKeys.longKey(key)] ?: defaultValue
            is Float -> preferences[PreferenceKeys.floatKey(key)] ?: defaultValue
            is String -> preferences[PreferenceKeys.stringKey(key)] ?: defaultValue

            else -> {
                // Other types are read from a string key. A missing key or a decode failure yields
                // defaultValue.
                val jsonValue = preferences[PreferenceKeys.stringKey(key)]
                @Suppress("TooGenericExceptionCaught")
                if (jsonValue != null) {
                    try {
                        c_2.d.a(jsonValue, serializer ?: f_2.a)
                    } catch (_: Exception) {
                        defaultValue
                    }
                } else {
                    defaultValue
                }
            }
        } as T
}
