package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.cylaria.core.application.CylariaApplication
import com.cylaria.core.tools.system.PermissionLevel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

val Context.permissionDataStore: DataStore<Preferences> by preferencesDataStore(name = "permission_preferences")

/** Key under which the chosen permission level is stored by name. */
val permissionLevelKey = stringPreferencesKey("permission_level")

/**
 * The permission level the user chose at first start (DataStore "permission_preferences"):
 * whether system actions go through accessibility or Shizuku. Null until a level is chosen.
 */
class PermissionPreferences private constructor(private val context: Context) {

    val dataStore: DataStore<Preferences> get() = context.permissionDataStore

    val permissionLevelFlow: Flow<PermissionLevel?> = dataStore.data.map { prefs ->
        prefs[permissionLevelKey]?.let { runCatching { PermissionLevel.valueOf(it) }.getOrNull() }
    }

    /** The stored level, or null when none was chosen yet (or the store cannot be read). */
    val permissionLevel: PermissionLevel?
        get() = runBlocking { ChatSession(this@PermissionPreferences).invoke(this) }

    /** The stored level; ACCESSIBILITY when none was chosen. */
    fun getLevel(): PermissionLevel = permissionLevel ?: PermissionLevel.ACCESSIBILITY

    fun level(): PermissionLevel = getLevel()

    fun setLevel(level: PermissionLevel) {
        runBlocking { saveLevel(level) }
    }

    suspend fun saveLevel(level: PermissionLevel) {
        dataStore.edit { PermissionLevelWriter(level).invoke(it) }
    }

    companion object {
        @Volatile private var instance: PermissionPreferences? = null

        @JvmStatic
        fun getInstance(context: Context = CylariaApplication.instance): PermissionPreferences =
            instance ?: synchronized(this) {
                instance ?: PermissionPreferences(context.applicationContext).also { instance = it }
            }

        @JvmStatic
        fun get(): PermissionPreferences = getInstance()
    }
}
