/*
 * Writes the id of the given character card to the preferences manager as the active character id.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.model.CharacterCard

// Character preference functions

suspend fun SaveActiveCharacterAction (preferencesManager : com.cylaria.data.preferences.PreferencesManager, activeCharacterCard : CharacterCard) : Unit {

    preferencesManager.saveActiveCharacterId(activeCharacterCard.id)

}
