package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Writes enable emoticons preference.
 */
class EmoticonsPreferenceWriter(
    private val enableEmoticons: Boolean
) {
    /**
     * Overwrites any stored value with the flag given at construction.
     */
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[WaifuPreferences.ENABLE_EMOTICONS_KEY] = enableEmoticons
    }
}
