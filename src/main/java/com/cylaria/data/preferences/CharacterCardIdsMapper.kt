/*
 * Converts each preferences snapshot into the list of character card ids sent downstream.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import com.cylaria.data.preferences.CharacterCardManager.Companion.CHARACTER_CARD_IDS_KEY
import kotlinx.coroutines.flow.FlowCollector

class CharacterCardIdsMapper(private val downstream: FlowCollector<List<String>>) : FlowCollector<Preferences> {

  override suspend fun emit(value: Preferences)
  {
    // A missing key yields the single id "default_character"; otherwise the stored ids are copied
    // into a list.
    downstream.emit(value[CHARACTER_CARD_IDS_KEY]?.toList() ?: listOf("default_character"))
  }

}
