package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import com.cylaria.data.model.BackupRecord
import org.json.JSONArray

/** Reads and writes the custom emoji list, a JSON array of ids under [customEmojisKey]. */
class CustomEmojiPreferences(val context: Context) {
    fun records(prefs: Preferences): List<BackupRecord> {
        val array = JSONArray(prefs[customEmojisKey] ?: "[]")
        return List(array.length()) { BackupRecord(array.getString(it)) }
    }

    fun encode(ids: List<String>): String = JSONArray(ids).toString()
}
