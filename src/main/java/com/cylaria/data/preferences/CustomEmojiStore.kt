/*
 * Holds one Preferences DataStore file named custom_emoji_settings, reached through an extension
 * property and two functions that both return it.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.preferencesDataStore
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * Preferences store using Preferences DataStore
 */
object CustomEmojiStore {
    /**
     * This delegate is declared once at object level, so every access shares its single store.
     */
    private val customEmojiSettingsDelegate = preferencesDataStore("custom_emoji_settings")

    val Context.customEmojiDataStore: DataStore<Preferences> by customEmojiSettingsDelegate

    fun dataStore(context: Context): DataStore<Preferences> = context.customEmojiDataStore

    fun getCustomEmojiDataStore2(context: Context): DataStore<Preferences> = context.customEmojiDataStore
}
