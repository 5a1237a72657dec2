/*
 * Loads the card for one character id through CharacterCardManager when the loader is invoked from
 * a coroutine.
 */
package com.cylaria.ui.features.chat.screens

import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.CoroutineScope

class CharacterCardLoader(
    private val characterCardManager: CharacterCardManager,
    private val characterId: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        characterCardManager.load(characterId)
    }
}
