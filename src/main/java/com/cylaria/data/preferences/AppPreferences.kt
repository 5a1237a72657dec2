package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import com.cylaria.ui.features.chat.screens.getDefaultApiKey

val Context.appPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(name = "app_preferences")

/**
 * The shell's appearance settings (status and navigation bars, theme override) and the route a
 * screen asked the shell to open next, kept in DataStore.
 */
class AppPreferences private constructor(context: Context) {
    private val data = context.applicationContext.appPreferencesDataStore.data

    val overrideEnabled: Flow<Boolean> = data.map { it[OVERRIDE_ENABLED] ?: false }
    val overrideValue: Flow<String?> = data.map { it[OVERRIDE_VALUE] }
    val hideStatusBar: Flow<Boolean> = data.map { it[HIDE_STATUS_BAR] ?: false }
    val hideNavigationBar: Flow<Boolean> = data.map { it[HIDE_NAVIGATION_BAR] ?: false }
    val statusBarColor: Flow<Int?> = data.map { it[STATUS_BAR_COLOR] }
    val themeOverrideEnabled: Flow<Boolean> = data.map { it[THEME_OVERRIDE_ENABLED] ?: false }
    val themeMode: Flow<String> = flow { data.collect(ThemeCollector(this)) }
    val pendingNavigation: Flow<String?> = data.map { it[PENDING_NAVIGATION] }

    companion object {
        val OVERRIDE_ENABLED = booleanPreferencesKey("override_enabled")
        val OVERRIDE_VALUE = stringPreferencesKey("override_value")
        val HIDE_STATUS_BAR = booleanPreferencesKey("hide_status_bar")
        val HIDE_NAVIGATION_BAR = booleanPreferencesKey("hide_navigation_bar")
        val STATUS_BAR_COLOR = intPreferencesKey("status_bar_color")
        val THEME_OVERRIDE_ENABLED = booleanPreferencesKey("theme_override_enabled")
        val THEME_MODE = stringPreferencesKey("theme_mode")
        val PENDING_NAVIGATION = stringPreferencesKey("pending_navigation")

        @Volatile
        private var instance: AppPreferences? = null

        fun getInstance(context: Context): AppPreferences =
            instance ?: synchronized(this) {
                instance ?: AppPreferences(context).also { instance = it }
            }

        /** The built-in API key that a key field starts with (see ApiPreferences.getDefaultApiKey). */
        fun defaultValue(): String = ApiPreferences.getDefaultApiKey()
    }
}
