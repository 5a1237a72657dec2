package com.cylaria.data.preferences

import com.cylaria.data.preferences.CharacterCardManager as ConfigRepository
import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

internal class DefaultCharacterEdit(
    private val isInitialized: Ref.BooleanRef,
    private val owner: ConfigRepository
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val existing = prefs[ConfigRepository.characterListKey]?.toList()
        // Seeds only when the list is missing or empty, so an existing character list is never
        // overwritten.
        if (existing.isNullOrEmpty()) {
            // The flag is set only on this path, letting the caller see that seeding happened.
            isInitialized.element = true
            
            prefs[ConfigRepository.characterListKey] = setOf("default_character")
            prefs[ConfigRepository.selectedCharacterKey] = "default_character"
            
            owner.persist(prefs)
        }
    }
}
