package com.cylaria.data.repository

import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * DataStore key; renaming this string loses the saved value.
 */
val currentChatIdKey = stringPreferencesKey("current_chat_id")
