/*
 * Writes one value into DataStore preferences, choosing a typed key from the value's runtime type
 * and storing any other value as a JSON string.
 */
package com.cylaria.ui.features.chat.components

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import app.core2.PreferenceKeys

/**
 * 通用偏好写入块。
 * 根据 newValue 的类型，将值写入对应的 DataStore 类型键；其他类型序列化为 JSON 字符串。
 * 参数：newValue（新值）、key（键名）、serializer（序列化器）。
 */
class PreferenceWriteBlock(
    private val newValue: Any?,
    private val key: String,
    private val serializer: KSerializer<Any?>?
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // All branches use the same key name, so Boolean true goes to a boolean key while a List
        // goes to the string key of that name.
        when (newValue) {
            is Boolean -> prefs[PreferenceKeys.booleanKey(key)] = newValue
            is Int -> prefs[PreferenceKeys.intKey(key)] = newValue
            is Long -> prefs[PreferenceKeys.longKey(key)] = newValue
            is Float -> prefs[PreferenceKeys.floatKey(key)] = newValue
            is String -> prefs[PreferenceKeys.stringKey(key)] = newValue
            else -> {
                val json = if (serializer != null) {
                    Json.encodeToString(serializer, newValue)
                } else {
                    // Without a serializer the value's toString text is encoded, so an object
                    // whose toString is abc is stored as "abc" with the quotes, and null is stored
                    // as null.
                    Json.encodeToString(String.serializer().nullable, newValue?.toString())
                }
                prefs[PreferenceKeys.stringKey(key)] = json
            }
        }
    }
}
