/*
 * Preference edit that inserts or replaces one bookmark, matched by uri, in a JSON list kept
 * sorted by name.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * DataStore 偏好更新动作：按 [uri] 替换或新增条目，排序后写回 JSON 列表（解析失败时视为空列表）。
 */
internal class UpdateUriEntryAction(private val uri: String, private val name: String) : suspend (MutablePreferences) -> Unit {

    /** The workspace panel's form, which names the preferences the entry is stored in. */
    constructor(apiPreferences: ApiPreferences, uri: String, name: String) : this(uri, name)

    override suspend operator fun invoke(prefs: MutablePreferences) {
        // A missing entry decodes as an empty list; any decode error is also treated as empty, so
        // the rewritten list then holds only the new entry.
        val current = try {
            Json.decodeFromString(
                ListSerializer(BookmarkEntry.serializer()),
                prefs[ApiPreferences.bookmarksKey] ?: "[]"
            )
        } catch (e: Throwable) {
            emptyList()
        }
        // Filtering first leaves at most one entry for this uri; e.g. [(a,Zed),(b,Ann)] updated
        // with (a,Bob) becomes [(b,Ann),(a,Bob)].
        val next = (current.filter { it.uri != uri } + BookmarkEntry(uri, name))
            .sortedWith(compareBy<BookmarkEntry> { it.name })
        prefs[ApiPreferences.bookmarksKey] = Json.encodeToString(
            ListSerializer(BookmarkEntry.serializer()),
            next
        )
    }
}
