/*
 * Loads character cards through CharacterCardManager: loadCharacterCards triggers the manager's
 * bulk load, and CharacterCardLoader, called with a list of ids, fetches each card in order and
 * publishes the collected list.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.CoroutineScope

suspend fun loadCharacterCards(characterCardManager: CharacterCardManager) {
    characterCardManager.loadCards()
}

class CharacterCardLoader(private val scope: CoroutineScope, private val characterCardManager: CharacterCardManager, private val availableCharacterCards: MutableState<List<CharacterCard>>, private val characterCardsLoading: MutableState<Boolean>) : suspend (List<String>) -> Unit {

  override suspend fun invoke(ids: List<String>) {
    val result = ArrayList<CharacterCard>()

    var i = 0
    val l = ids.size

    while (i < l) {
      val element = ids[i]
      i++

      // Cards that fail to load are skipped
      val wrapped = scope.runCatching { characterCardManager.getCharacterCard(element) }
      val safe: CharacterCard? = wrapped.getOrNull()

      // A null result is dropped like a failure, so ids [a, b, c] where b throws give [a, c], and
      // an empty id list publishes an empty list.
      if (safe != null) {
        result.add(safe)
      }
    }

    availableCharacterCards.value = result
    if (characterCardsLoading.value) characterCardsLoading.value = false
  }
}
