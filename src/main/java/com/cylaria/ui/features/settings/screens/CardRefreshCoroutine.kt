/*
 * Refreshes one character card, then raises the shared refresh counter by one. If updateCard
 * throws, the counter stays as it was.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.CharacterCardManager

suspend fun cardRefreshCoroutine(
    characterCardManager: CharacterCardManager,
    cardId: String,
    refreshTrigger: androidx.compose.runtime.MutableState<Int>,
) {
    characterCardManager.updateCard(cardId)
    val current = SettingsStrings.readRefreshTrigger(refreshTrigger)
    SettingsStrings.writeRefreshTrigger(refreshTrigger, current + 1)
}
