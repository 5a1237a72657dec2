/*
 * Implements a suspend function type, so an instance can be passed directly as a preferences edit
 * block that sets the emoticons flag.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Writes enable emoticons preference.
 */
class EmoticonsPreferenceWriter(
    private val enableEmoticons: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[WaifuPreferences.ENABLE_EMOTICONS_KEY] = enableEmoticons
    }
}
