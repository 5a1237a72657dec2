/*
 * Reads per-category lists of media tools, stored as JSON in a preferences DataStore, and turns
 * them into tool names. loadTools does the read and cleanup, listToolNames blocks on it and keeps
 * enabled entries, and resolveToolName picks one name from that list.
 */
package com.cylaria.core.media

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

object MediaCatalog {
    /**
     * Unknown keys in stored entries are ignored, so they do not make the whole list fail to
     * parse.
     */
    internal val json = Json { ignoreUnknownKeys = true }

    fun listToolNames(context: Context, category: MediaCategory): List<String> {
        // runBlocking blocks the caller's thread until the DataStore read finishes.
        val entries = runBlocking { loadTools(context, category) }
        return entries.filter { it.enabled }.map { it.value }
    }

    suspend fun loadTools(context: Context, category: MediaCategory): List<MediaGenEntry> {
        val preferencesManager = PreferencesManager.getInstance(context)
        val rawJson = preferencesManager.dataStore.data
            .map { preferences -> preferences[stringPreferencesKey(category.preferenceKey)] ?: "" }
            .first()

        // A missing key maps to the empty string and ends here too; unparseable JSON also yields
        // an empty list below.
        if (rawJson.isBlank()) return emptyList()

        return runCatching {
            json.decodeFromString(ListSerializer(MediaGenEntry.serializer()), rawJson)
        }.getOrElse { emptyList() }
            .map { it.copy(value = it.value.trim()) }
            .filter { it.value.isNotBlank() }
    }

    fun resolveToolName(context: Context, category: MediaCategory, toolNameOrDomain: String?): String? {
        val names = listToolNames(context, category)
        if (names.isEmpty()) return null

        val query = toolNameOrDomain?.trim()
        if (query.isNullOrBlank()) return names.first()

        val normalizedQuery = normalizeUrl(query)
        // An exact match after normalizing wins first, then a case-insensitive substring match on
        // the trimmed query, then the first name. The result is therefore non-null whenever names
        // is non-empty.
        return names.firstOrNull { normalizeUrl(it) == normalizedQuery }
            ?: names.firstOrNull { it.contains(query, ignoreCase = true) }
            ?: names.first()
    }

    fun normalizeUrl(raw: String): String {
        return raw.trim().lowercase()
            .removePrefix("https://")
            .removePrefix("http://")
            .removePrefix("www.")
            .trimEnd('/')
    }

    /** The name a task mentions [tool] by (`@name`): a URL without scheme or "www.", a name without spaces. */
    fun mentionName(tool: String): String = normalizeUrl(tool).replace(" ", "")

    fun withScheme(tool: String): String {
        val trimmed = tool.trim()
        if (trimmed.isBlank()) return trimmed
        if (trimmed.contains("://")) return trimmed
        if (trimmed.contains(' ')) return trimmed
        return if (trimmed.contains('.')) "https://$trimmed" else trimmed
    }

    /** A media tool as the tool descriptions list it: the name a task mentions it by ([mentionName]). */
    fun resolve(tool: String): String = mentionName(tool)
}
