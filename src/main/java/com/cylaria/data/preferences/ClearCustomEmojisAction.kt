package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import com.cylaria.util.AppLog

/** Resets the custom emoji list to an empty JSON array and removes the custom categories. */
class ClearCustomEmojisAction {
    suspend operator fun invoke(prefs: MutablePreferences) {
        // Stores an empty JSON array rather than removing the key; only the categories key is
        // removed.
        prefs[customEmojisKey] = "[]"
        prefs.remove(customCategoriesKey)
        AppLog.debug("CustomEmojiPreferences", "Cleared all custom emojis and categories")
    }
}
