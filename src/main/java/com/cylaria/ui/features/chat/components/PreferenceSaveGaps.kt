package com.cylaria.ui.features.chat.components

import android.content.Context
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer

/** Saves a set of strings (the collapsed characters of the chat list) under [key] as JSON. */
@Suppress("UNCHECKED_CAST")
internal suspend fun PreferenceSaveCoroutine(context: Context, value: Set<String>, key: String) =
    SavePreferenceValue(context, value, key, SetSerializer(String.serializer()) as KSerializer<Any?>)

/** Saves [value] under [key] by its own type; a null value is not stored. */
internal suspend fun <T> savePreferenceValue(context: Context, value: T, key: String) {
    SavePreferenceValue(context, value ?: return, key, null)
}

/** One write of [newValue] under [key] (see [writePreference]), as a coroutine body. */
class PreferenceWriter(
    private val context: Context,
    private val newValue: Any?,
    private val key: String,
    private val serializer: KSerializer<Any?>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = writePreference(context, newValue, key, serializer)
}
