/*
 * Preference edit that overwrites the tags entry with a JSON-encoded one-element list, replacing
 * whatever tags were stored.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * DataStore 偏好更新动作：将标签列表重置为仅含 "default" 的 JSON 列表。
 */
internal class SetDefaultTagsAction(private val configWriter: ConfigManager) {

    suspend operator fun invoke(prefs: MutablePreferences) {
        val defaultTags = listOf("default")
        // Encoded with the writer's own json instance, so any settings on that instance shape the
        // stored string.
        prefs[ConfigManager.TAGS_KEY] = configWriter.json.encodeToString(
            ListSerializer(String.serializer()),
            defaultTags
        )
    }
}
