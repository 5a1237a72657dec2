/*
 * Duplicates a character card: it copies the card under a suffixed, non-default name, creates the
 * copy through CharacterCardManager, copies the source card's data to the new id and saves a
 * profile name. It then changes Compose state so the UI shows a success message and refreshes. The
 * top-level function takes untyped states, casts them back and returns a suspend lambda that runs
 * this.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.PreferencesManager

internal class CharacterCardDuplicator(
    private val card: CharacterCard,
    private val context: Context,
    private val characterCardManager: CharacterCardManager,
    private val userPreferencesManager: PreferencesManager,
    private val showDuplicateSuccessMessage: MutableState<Boolean>,
    private val refreshTrigger: MutableState<Int>,
) {
    /**
     * The copy must be created before copyCardData, because the id to copy into comes only from
     * createCharacterCard. If either call throws, neither state below is changed.
     */
    suspend fun duplicate() {
        val duplicatedCard = card.copy(
            id = "",
            name = "${card.name}${context.getString(R.string.card_copy_suffix)}",
            isDefault = false,
        )
        val newId = characterCardManager.createCharacterCard(duplicatedCard)
        characterCardManager.copyCardData(card.id, newId)
        // Passes null when the combined name is empty.
        userPreferencesManager.saveCardProfile(newId, duplicatedCard.name.takeIf { it.isNotEmpty() })

        showDuplicateSuccessMessage.value = true
        // Incrementing rather than setting a fixed value makes every duplicate a new state value,
        // so observers refresh each time.
        refreshTrigger.value += 1
    }
}

/** The coroutine MemoryScreenCallbacks launches to duplicate [card]; [completion] is the continuation slot, null at launch. */
@Suppress("UNCHECKED_CAST")
internal fun CharacterCardDuplicator(
    card: CharacterCard,
    context: Context,
    characterCardManager: CharacterCardManager,
    userPreferencesManager: PreferencesManager,
    showDuplicateSuccessMessage: MutableState<Any?>,
    refreshTrigger: MutableState<Any?>,
    completion: kotlin.coroutines.Continuation<*>?,
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    CharacterCardDuplicator(card, context, characterCardManager, userPreferencesManager,
        showDuplicateSuccessMessage as MutableState<Boolean>, refreshTrigger as MutableState<Int>).duplicate()
}
