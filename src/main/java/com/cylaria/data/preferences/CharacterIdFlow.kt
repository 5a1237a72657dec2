package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class CharacterIdFlow(
    private val upstream: FlowCollector<String?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Never emits null despite the nullable type, because an unset id becomes
        // "default_character".
        val id = value[
            CharacterPreferences.characterIdKey
        ] ?: "default_character"
        upstream.emit(id)
    }
}
