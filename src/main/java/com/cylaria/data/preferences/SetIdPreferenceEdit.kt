package com.cylaria.data.preferences

import com.cylaria.data.preferences.CharacterCardManager as ConfigRepository
import androidx.datastore.preferences.core.MutablePreferences

/**
 * Preferences edit block that overwrites any stored ID with this one.
 */
class SetIdPreferenceEdit(private val id: String) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(p: MutablePreferences) {
        p[ConfigRepository.ID] = id
    }
}
