/*
 * Adds one category name to the string set stored under EmojiPreferenceKeys.categoriesKey, as a
 * suspend function over MutablePreferences whose type matches a preferences edit transform.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import timing.TimingLog

// Helper class for adding categories
class AddCategoryAction(
    private val categoryName: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        val categoriesKey = EmojiPreferenceKeys.categoriesKey
        // A missing key counts as an empty set, so the first added category creates it.
        val currentCategories = preferences[categoriesKey] ?: emptySet()
        // When the name is already present, nothing is written and nothing is logged.
        if (!currentCategories.contains(categoryName)) {
            val updatedCategories = currentCategories + categoryName
            preferences[categoriesKey] = updatedCategories
            TimingLog.log("Added category: ", categoryName, "CustomEmojiPreferences")
        }
    }
}
