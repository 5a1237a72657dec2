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

    /** The "user_preferences" store, for callers that edit it directly. */
    fun getDataStore(context: Context): DataStore<Preferences> = context.userPreferencesDataStore

    /** The same store, under the name the settings savers use. */
    fun getUserPreferencesDataStore2(context: Context): DataStore<Preferences> = context.userPreferencesDataStore

    /** The same store, under the name SettingsActionDispatcher uses. */
    fun dataStore(context: Context): DataStore<Preferences> = context.userPreferencesDataStore
}
