package com.cylaria.data.preferences

import com.cylaria.data.preferences.ConfigManager as ConfigWriter
import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * DataStore 偏好更新动作：将标签列表重置为仅含 "default" 的 JSON 列表。
 */
internal class SetDefaultTagsAction(private val configWriter: ConfigWriter) {

    suspend operator fun invoke(prefs: MutablePreferences) {
        val defaultTags = listOf("default")
        // Any existing tags are dropped. The stored string is the JSON array ["default"].
        prefs[ConfigWriter.TAGS_KEY] = configWriter.json.encodeToString(
            ListSerializer(String.serializer()),
            defaultTags
        )
    }
}
