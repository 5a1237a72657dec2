package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.CharacterCardManager

/**
 * Suspending wrapper around loadCards, so it must run inside a coroutine or another suspend
 * function.
 */
suspend fun loadCharacterCards(characterCardManager: CharacterCardManager) {
    characterCardManager.loadCards()
}
