/*
 * Renames the active character card. It reads the card from state, returns early when there is
 * none, and otherwise runs the write on the IO dispatcher through the nested class.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateActiveCardName(
    private val activeCard: MutableState<CharacterCard?>,
    private val characterCardManager: CharacterCardManager,
    private val newValue: String
) {
    suspend fun invoke(scope: CoroutineScope) {
        // When no card is active, nothing is written.
        val card = this.activeCard.value ?: return
        // The manager call runs off the caller's thread; the activeCard state itself is not
        // changed here.
        withContext(Dispatchers.IO) {
            PersistCardName(this@UpdateActiveCardName.characterCardManager, card, this@UpdateActiveCardName.newValue).invoke(this)
        }
    }

    class PersistCardName(
        private val characterCardManager: CharacterCardManager,
        private val card: CharacterCard,
        private val newValue: String
    ) {
        suspend fun invoke(scope: CoroutineScope) {
            // copy changes only the name and keeps the id and all other fields, so the update
            // replaces the same card.
            val updated = this.card.copy(name = this.newValue)
            this.characterCardManager.updateCharacterCard(updated)
        }
    }
}
