package com.cylaria.ui.features.chat.components

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer

/** One save of [value] under [key], encoded by [serializer] where it is not a plain value; a null value is not stored. */
internal class PersistValueTask(
    private val context: Context,
    private val value: Any?,
    private val key: String,
    private val serializer: KSerializer<*>
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun invoke(scope: CoroutineScope) {
        SavePreferenceValue(context, value ?: return, key, serializer as KSerializer<Any?>)
    }
}
