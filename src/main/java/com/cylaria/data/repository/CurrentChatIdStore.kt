/*
 * Declares the string key for the current chat id and a DataStore named chat_history_settings on
 * Context. The preferencesDataStore delegate provides a single instance for that name.
 */
package com.cylaria.data.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

val currentChatIdKey = stringPreferencesKey("current_chat_id")

/** Chat-history settings of the repository: the active chat id. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "chat_history_settings")
