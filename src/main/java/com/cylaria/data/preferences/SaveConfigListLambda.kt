/*
 * Edit block that stores a list of strings as a single JSON array under the config list key.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

internal class SaveConfigListLambda(
    private val configManager: ConfigManager,
    private val existingConfigList: List<String>
) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(prefs: MutablePreferences) {
        // The whole stored value is replaced by the list captured at construction, and an empty
        // list is written as an empty JSON array.
        prefs[ConfigManager.configListKey] =
            configManager.json.encodeToString(
                ListSerializer(String.serializer()),
                existingConfigList
            )
    }
}
