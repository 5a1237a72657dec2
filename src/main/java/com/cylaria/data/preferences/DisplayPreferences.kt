/*
 * Gives Context a display_preferences DataStore and a function returning it.
 */
package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Top-level delegate, so this file name gets a single DataStore instance.
 */
val Context.displayPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "display_preferences"
)

fun getDisplayPreferencesDataStore2(context: Context): DataStore<Preferences> = context.displayPreferencesDataStore
