/*
 * Replaces one half of the pair at index in a list state with a new string; binaryReader 0 sets
 * the first half, any other value the second.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState

internal class ListPairItemUpdater(
  private val listState: MutableState<List<Pair<String, String>>>,
  private val index: Int,
  private val pair: Pair<String, String>,
  private val binaryReader: Int,
) : Function1<String, Unit> {
  override fun invoke(newValue: String) {
    when (binaryReader) {
      0 -> {
        // The list is copied and reassigned so the state gets a new value; the kept half comes
        // from the captured pair, and an index outside the list throws.
        val updatedList = listState.value.toMutableList()
        updatedList[index] = Pair(first = newValue, second = pair.second)
        listState.value = updatedList
      }
      else -> {
        val updatedList = listState.value.toMutableList()
        updatedList[index] = Pair(first = pair.first, second = newValue)
        listState.value = updatedList
      }
    }
  }
}
