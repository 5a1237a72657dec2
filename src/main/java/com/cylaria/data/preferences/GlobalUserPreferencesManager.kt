package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cylaria.data.preferences.UserPreferencesStore.userPreferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Another name for the manager of the user's appearance settings. */
typealias UserPreferencesManager = PreferencesManager

/**
 * The user's avatar and name that apply under every character card, kept in the
 * "user_preferences" store; a null value removes the stored one.
 */
class GlobalUserPreferencesManager(context: Context) {
    private val dataStore = context.applicationContext.userPreferencesDataStore

    val globalUserAvatarUri: Flow<String?> = dataStore.data.map { it[GLOBAL_USER_AVATAR_URI] }
    val globalUserName: Flow<String?> = dataStore.data.map { it[GLOBAL_USER_NAME] }

    suspend fun saveGlobalUserAvatarUri(uri: String?) {
        dataStore.edit { if (uri == null) it.remove(GLOBAL_USER_AVATAR_URI) else it[GLOBAL_USER_AVATAR_URI] = uri }
    }

    suspend fun saveGlobalUserName(name: String?) {
        dataStore.edit { if (name == null) it.remove(GLOBAL_USER_NAME) else it[GLOBAL_USER_NAME] = name }
    }

    companion object {
        private val GLOBAL_USER_AVATAR_URI = stringPreferencesKey("global_user_avatar_uri")
        private val GLOBAL_USER_NAME = stringPreferencesKey("global_user_name")
    }
}
