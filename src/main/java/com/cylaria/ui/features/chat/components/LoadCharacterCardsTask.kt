/*
 * Loads every character card into allCards only when isVisible was true at construction, and
 * otherwise leaves the state unchanged, possibly null.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.CoroutineScope

internal class LoadCharacterCardsTask(private val isVisible: Boolean, private val characterCardManager: CharacterCardManager, private val allCards: MutableState<List<Any>?>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (isVisible) {
            allCards.value = characterCardManager.loadAllCards()
        }
    }
}
