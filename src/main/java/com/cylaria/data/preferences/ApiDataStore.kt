package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Extension to get the API DataStore
 */
val Context.apiDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "api_settings"
)
