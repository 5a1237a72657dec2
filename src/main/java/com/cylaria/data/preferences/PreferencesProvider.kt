package com.cylaria.data.preferences

/** Hands out the app's user preferences (the [PreferencesManager] that [UserPreferencesStore] holds). */
object PreferencesProvider {
    fun get(): PreferencesManager = UserPreferencesStore.getInstance()
}
