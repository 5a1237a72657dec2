/*
 * Loads the settings screen's starting data off the main thread, then publishes it to three
 * Compose states on the main dispatcher. Defaults are initialized before cards are read, and the
 * stored active card id is checked against the card store before it is shown.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.PromptTagManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

private suspend fun loadInitialState(
    characterCardManager: CharacterCardManager,
    tagManager: PromptTagManager,
    allCharacterCards: MutableState<List<CharacterCard>>,
    allTags: MutableState<List<String>>,
    activeCardId: MutableState<String>
) {
    // The IO block returns cards, tags and the chosen active id together as one Triple, so the
    // states are written only after every read finishes.
    val loadResult = withContext(Dispatchers.IO) {
        characterCardManager.initializeDefaults()
        val cards = characterCardManager.loadCharacterCards()
        val tags = tagManager.loadTags()
        val initialActiveId = characterCardManager.activeCardIdFlow.first()
        // Fall back to the first card when the stored active card no longer exists
        if (characterCardManager.findCharacterCard(initialActiveId) == null && cards.isNotEmpty()) {
            val firstId = cards.first().id
            characterCardManager.setActiveCardId(firstId)
            Triple(cards, tags, firstId)
        } else {
            // Also reached when the card list is empty, so a missing stored id is kept unchanged.
            Triple(cards, tags, initialActiveId)
        }
    }
        withContext(Dispatchers.Main) {
            allCharacterCards.value = loadResult.first
            allTags.value = loadResult.second
            activeCardId.value = loadResult.third
        }
    }
