/*
 * Saves the active card through the manager first; the UI state changes only after that call
 * returns without throwing.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager

/**
 * 异步设置活跃角色卡
 */
suspend fun setActiveCard(characterCardManager: CharacterCardManager, card: CharacterCard, activeCardId: MutableState<String>) {
    characterCardManager.setActiveCharacterCard(card.id)
    activeCardId.value = card.id
}
