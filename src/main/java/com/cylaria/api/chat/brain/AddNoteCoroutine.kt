package com.cylaria.api.chat.brain

import kotlinx.coroutines.CoroutineScope

/**
 * Adds a note through the chat brain's tool executor.
 */
internal class AddNoteCoroutine(
  private val chatBrain: ChatBrain,
  private val note: String,
  private val state: TwBrainState,
) {
  suspend operator fun invoke(scope: CoroutineScope): String {
    // The note goes in under the "note" key, alongside the per-conversation state.
    with(chatBrain.toolExecutor) {
      return addNote(mapOf("note" to note), state)
    }
  }
}
