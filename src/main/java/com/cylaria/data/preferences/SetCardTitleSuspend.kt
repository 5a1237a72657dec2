/*
 * A DataStore edit block that sets or clears a character card's custom chat title, keyed by the
 * card's prefix plus the customChatTitle key name.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

class SetCardTitleSuspend(
    private val manager:         PreferencesManager,
    private val characterCardId: String,
    private val title:           String?
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(prefs: MutablePreferences) {
        val titleKey = stringPreferencesKey(PreferencesManager.characterCardPrefix(characterCardId) + PreferencesManager.customChatTitle.name)
        // A null or empty title deletes the key rather than storing an empty string, so readers
        // see the title as unset.
        if (!title.isNullOrEmpty()) prefs[titleKey] = title
        else                        prefs.remove(titleKey)
    }
}
