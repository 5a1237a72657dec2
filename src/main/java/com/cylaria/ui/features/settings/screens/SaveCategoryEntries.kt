/*
 * Cleans a category's entries and saves them as one JSON list in DataStore, under the category's
 * preference key, replacing what was stored there before.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cylaria.core.media.MediaCatalog
import com.cylaria.core.media.MediaCategory
import com.cylaria.core.media.MediaGenEntry
import com.cylaria.data.preferences.PreferencesManager

suspend fun SaveCategoryEntries(
    context: Context,
    category: MediaCategory,
    entries: List<MediaGenEntry>,
) {
    // Values are trimmed and blank ones removed, so "  a " is saved as "a" and "   " is dropped.
    val cleaned = entries.map { entry ->
        entry.copy(value = entry.value.trim())
    }.filter { it.value.isNotBlank() }

    val prefs = PreferencesManager.getInstance(context)
    val key = category.preferenceKey
    val payload = MediaCatalog.json.encodeToString(
        kotlinx.serialization.builtins.ListSerializer(com.cylaria.core.media.MediaGenEntry.serializer()),
        cleaned,
    )
    // If every entry is removed, an empty list is still written, which overwrites any earlier
    // value.
    prefs.dataStore.edit {
        it[stringPreferencesKey(key)] = payload
    }
}
