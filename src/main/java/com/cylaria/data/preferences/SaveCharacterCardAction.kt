/*
 * Writes every field of one character card into flat preference entries whose keys embed the card
 * id, so that many cards can share one store. Saving a card whose id is already stored overwrites
 * the same keys. The updated_at value comes from the clock at the moment the action is invoked,
 * not from the card.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.cylaria.data.model.CharacterCard

/**
     * Save character card
     */
    
    class SaveCharacterCardAction(private val card: CharacterCard) : suspend (MutablePreferences) -> Unit {
        override suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[stringPreferencesKey("character_card_${card.id}_name")] = card.name
        prefs[stringPreferencesKey("character_card_${card.id}_description")] = card.description
        prefs[stringPreferencesKey("character_card_${card.id}_character_setting")] = card.characterSetting
        prefs[stringPreferencesKey("character_card_${card.id}_opening_statement")] = card.openingStatement
        prefs[stringPreferencesKey("character_card_${card.id}_other_content")] = card.otherContent
        // The tag ids are stored as a set, so duplicates collapse and list order is lost; for
        // example, [a, b, a] is saved as {a, b}.
        prefs[stringSetPreferencesKey("character_card_${card.id}_attached_tag_ids")] = card.attachedTagIds.toSet()
        prefs[stringPreferencesKey("character_card_${card.id}_advanced_custom_prompt")] = card.advancedCustomPrompt
        prefs[stringPreferencesKey("character_card_${card.id}_marks")] = card.marks
        prefs[longPreferencesKey("character_card_${card.id}_updated_at")] = System.currentTimeMillis()
    }
    }
