/*
 * Removes one character card inside a preferences edit. It drops the card's id from the stored id
 * set, deletes each per-card entry under a key of the matching type, and resets the active card to
 * the default id when the deleted card was active. Every step acts only on the passed
 * MutablePreferences.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

/**
 * Deletes a character card.
 */
class CharacterCardDeleter(
    private val id: String
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        // With no stored id set, this starts from a set holding only the default id, so the
        // rewritten set keeps that id unless it is the one being deleted.
        val cardIds = prefs[CharacterCardManager.CHARACTER_CARD_IDS_KEY]?.toMutableSet() ?: mutableSetOf(
            "default_character"
        )
        cardIds.remove(id)
        prefs[CharacterCardManager.CHARACTER_CARD_IDS_KEY] = cardIds

        // Each name is removed through a key of the type its suffix selects: a string set for tag
        // ids, a boolean for the default flag, a long for the timestamps, and a string otherwise.
        listOf(
            "character_card_${id}_name",
            "character_card_${id}_description",
            "character_card_${id}_character_setting",
            "character_card_${id}_opening_statement",
            "character_card_${id}_other_content",
            "character_card_${id}_attached_tag_ids",
            "character_card_${id}_advanced_custom_prompt",
            "character_card_${id}_marks",
            "character_card_${id}_is_default",
            "character_card_${id}_created_at",
            "character_card_${id}_updated_at"
        ).forEach { key ->
            when {
                key.endsWith("_attached_tag_ids") -> {
                    prefs.remove(stringSetPreferencesKey(key))
                }
                key.endsWith("_is_default") -> {
                    prefs.remove(booleanPreferencesKey(key))
                }
                key.endsWith("_created_at") || key.endsWith("_updated_at") -> {
                    prefs.remove(longPreferencesKey(key))
                }
                else -> {
                    prefs.remove(stringPreferencesKey(key))
                }
            }
        }

        // The deleted card was the active one: fall back to the default card
        if (prefs[CharacterCardManager.ACTIVE_CHARACTER_CARD_ID_KEY] == id) {
            // If the deleted id is itself default_character, the active id keeps pointing at it.
            prefs[CharacterCardManager.ACTIVE_CHARACTER_CARD_ID_KEY] = "default_character"
        }
    }
}
