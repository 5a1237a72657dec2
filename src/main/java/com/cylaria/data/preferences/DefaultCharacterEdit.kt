/*
 * Seeds a default character card inside a DataStore edit when the stored character list is missing
 * or empty, then passes the edited preferences to the owner's persist.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

internal class DefaultCharacterEdit(
    private val isInitialized: Ref.BooleanRef,
    private val owner: CharacterCardManager
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val existing = prefs[CharacterCardManager.characterListKey]?.toList()
        // A non-empty list leaves both the preferences and the shared flag untouched.
        if (existing.isNullOrEmpty()) {
            isInitialized.element = true
            
            prefs[CharacterCardManager.characterListKey] = setOf("default_character")
            prefs[CharacterCardManager.selectedCharacterKey] = "default_character"
            
            owner.persist(prefs)
        }
    }
}
