package com.cylaria.data.preferences

import android.content.Context
import com.cylaria.core.application.CylariaApplication
import com.cylaria.core.tools.system.PermissionLevel

/**
 * The permission level the user chose at first start (how shell commands reach the system). Null
 * until a level has been chosen.
 */
class PermissionPreferences private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("permission_preferences", Context.MODE_PRIVATE)

    var permissionLevel: PermissionLevel?
        get() = prefs.getString(KEY_PERMISSION_LEVEL, null)
            ?.let { name -> PermissionLevel.entries.firstOrNull { it.name == name } }
        set(value) {
            // Stores the enum constant's name, not its ordinal.
            prefs.edit().putString(KEY_PERMISSION_LEVEL, value?.name).apply()
        }

    fun level(): PermissionLevel? = permissionLevel

    companion object {
        private const val KEY_PERMISSION_LEVEL = "permission_level"

        @Volatile
        private var instance: PermissionPreferences? = null

        fun getInstance(): PermissionPreferences =
            instance ?: synchronized(this) {
                instance ?: PermissionPreferences(CylariaApplication.getInstance()).also { instance = it }
            }

        fun get(): PermissionPreferences = getInstance()
    }
}
