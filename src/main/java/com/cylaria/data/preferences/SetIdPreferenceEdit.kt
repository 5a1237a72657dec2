/*
 * A DataStore edit block that writes the given id under CharacterCardManager.ID, replacing any
 * previous value.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetIdPreferenceEdit(private val id: String) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(p: MutablePreferences) {
        p[CharacterCardManager.ID] = id
    }
}
