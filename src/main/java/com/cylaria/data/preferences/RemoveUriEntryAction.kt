/*
 * Rewrites the stored bookmarks JSON without the entries matching a uri, decoding, filtering and
 * re-encoding within one preferences edit.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Removes every entry whose uri equals [uri] from the stored JSON list.
 */
class RemoveUriEntryAction(private val uri: String) {

    suspend operator fun invoke(prefs: MutablePreferences) {
        val bookmarksJson = prefs[ApiPreferences.bookmarksKey] ?: "[]"
        // Unparseable JSON counts as an empty list, so the write below replaces it with "[]".
        val bookmarksList = try {
            Json.decodeFromString(ListSerializer(BookmarkEntry.serializer()), bookmarksJson)
        } catch (e: Throwable) {
            emptyList()
        }.toMutableList()
        // With no match, the list is still re-encoded and stored.
        bookmarksList.removeAll { it.uri == uri }
        prefs[ApiPreferences.bookmarksKey] = Json.encodeToString(ListSerializer(BookmarkEntry.serializer()), bookmarksList)
    }
}
