package com.cylaria.data.preferences

import androidx.datastore.preferences.preferencesDataStore
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * Preferences store using Preferences DataStore
 */
object UserPreferencesStore {

    /**
     * Throws IllegalStateException while PreferencesManager.instance is null; this accessor only
     * reads the instance and never creates one.
     */
    fun getInstance(): PreferencesManager {
        return PreferencesManager.instance
            ?: throw IllegalStateException("UserPreferencesManager not initialized. Call UserPreferencesManager.getInstance(context) first.")
    }

    private val userPreferencesDataStoreDelegate = preferencesDataStore("user_preferences")

    val Context.userPreferencesDataStore: DataStore<Preferences>
            by userPreferencesDataStoreDelegate

    /** The user preferences store of [context] (the one PreferencesManager reads). */
    fun getDataStore(context: Context): DataStore<Preferences> = context.userPreferencesDataStore
}
