/*
 * Copies the current global preference values into per-character copies inside one DataStore edit.
 * The invoke method walks the four typed key lists from PreferencesManager in turn (string,
 * boolean, int, float). It reads each key from the same MutablePreferences it writes to, and
 * stores the value under a key built from the character-card prefix followed by the original key
 * name. It must run inside an edit block, because it mutates the preferences passed to it.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * 复制角色偏好配置
 * 将当前的多个配置复制到带角色前缀的键下
 */
class CopyCharacterPreferences(
    private val manager: PreferencesManager,
    private val characterCardId: String,
) : suspend (MutablePreferences) -> Unit {
    /**
     * 执行复制操作
     *
     * @param prefs 可变的 Preferences
     */
    override suspend operator fun invoke(prefs: MutablePreferences) {
        val targetId = PreferencesManager.characterCardPrefix(characterCardId)

        PreferencesManager.stringKeys().forEach { key ->
            val value = prefs[key]
            // Unset keys are skipped, so any earlier per-character value for them is left as it
            // was.
            if (value != null) {
                val targetKey = stringPreferencesKey(targetId + key.name)
                prefs[targetKey] = value
            }
        }

        PreferencesManager.booleanKeys().forEach { key ->
            val value = prefs[key]
            if (value != null) {
                val targetKey = booleanPreferencesKey(targetId + key.name)
                prefs[targetKey] = value
            }
        }

        PreferencesManager.intKeys().forEach { key ->
            val value = prefs[key]
            if (value != null) {
                val targetKey = intPreferencesKey(targetId + key.name)
                prefs[targetKey] = value
            }
        }

        PreferencesManager.floatKeys().forEach { key ->
            val value = prefs[key]
            if (value != null) {
                val targetKey = floatPreferencesKey(targetId + key.name)
                prefs[targetKey] = value
            }
        }
    }
}
