/*
 * Resolves string settings by key, reading a private SharedPreferences file first and falling back
 * to process environment variables.
 */
package com.cylaria.data.preferences

import android.content.Context
import android.content.SharedPreferences

class EnvPreferences(context: Context) {
    val prefs: SharedPreferences = context.applicationContext.getSharedPreferences("env_preferences", android.content.Context.MODE_PRIVATE)

    // A stored non-empty value wins; otherwise the process environment is consulted.
    fun get(key: String): String? {
        val normalizedKey = key.trim()
        // Trimming first means " X " and "X" hit the same entry, and blank keys return null
        // without touching either source.
        if (normalizedKey.isEmpty()) return null
        val value = prefs.getString(normalizedKey, null)
        return if (value.isNullOrEmpty()) {
            // A failing environment lookup, such as a SecurityException from getenv, yields null
            // instead of propagating.
            try {
                System.getenv(normalizedKey)
            } catch (_: Exception) {
                null
            }
        } else {
            value
        }
    }

    companion object {
        @Volatile
        var instance: EnvPreferences? = null
    }
}
