package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * DataStore instance for character cards
 */
val Context.characterCardDataStore: DataStore<Preferences> by preferencesDataStore(name = "character_cards")
