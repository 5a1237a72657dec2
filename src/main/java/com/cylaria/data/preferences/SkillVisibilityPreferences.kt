package com.cylaria.data.preferences

import android.content.Context
import android.content.SharedPreferences
import app.services.AppServiceLocator

class SkillVisibilityPreferences(val context: Context) {

    val prefs: SharedPreferences by lazy {
        createEncryptedOrDefaultPrefs(context, "skill_visibility_prefs")
    }

    /**
     * Check if a skill is visible in the UI.
     * Defaults to true (visible) if no preference is set.
     */
    fun isSkillVisible(skillName: String): Boolean {
        // Blank names are never looked up or stored and always count as visible.
        if (skillName.isBlank()) return true
        val key = AppServiceLocator.hashSkillKey(skillName)
        if (prefs.contains(key)) {
            return prefs.getBoolean(key, true)
        }
        // Check the old-format key and migrate it to the new key
        val oldKey = "skill_visible_" + skillName.trim().replace("[^a-zA-Z0-9_]".toRegex(), "_")
        if (prefs.contains(oldKey)) {
            val value = prefs.getBoolean(oldKey, true)
            prefs.edit().remove(oldKey).putBoolean(key, value).apply()
            return value
        }
        return true // Default: visible
    }

    /** Shows or hides a skill in the UI; blank names are not stored. */
    fun setSkillVisible(skillName: String, visible: Boolean) {
        if (skillName.isBlank()) return
        prefs.edit().putBoolean(AppServiceLocator.hashSkillKey(skillName), visible).apply()
    }

    companion object {
        @Volatile
        private var instance: SkillVisibilityPreferences? = null

        @JvmStatic
        fun getInstance(context: Context): SkillVisibilityPreferences {
            // Double-checked locking; the application context is kept so the singleton never holds
            // an activity.
            return instance ?: synchronized(this) {
                instance ?: SkillVisibilityPreferences(context.applicationContext).also {
                    instance = it
                }
            }
        }

        /** The preferences as LazyValueSupplier asks for them, by the skill store folder: one store for every folder. */
        @JvmField
        val factory = Factory()
    }

    class Factory {
        fun getInstance(store: java.io.File): SkillVisibilityPreferences = SkillVisibilityPreferences.getInstance(app.support.AppContextProvider.getAppContext())
    }
}
