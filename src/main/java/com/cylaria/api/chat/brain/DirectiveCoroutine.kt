/*
 * Sends one directive to the chat brain's tool executor under the "directive" key and returns the
 * executor's reply text.
 */
package com.cylaria.api.chat.brain

import kotlinx.coroutines.CoroutineScope

internal class DirectiveCoroutine(
  private val chatBrain: ChatBrain,
  private val directive: String,
  private val state: TwBrainState,
) {
  suspend operator fun invoke(scope: CoroutineScope): String {
    with(chatBrain.toolExecutor) {
      return addDirective(mapOf("directive" to directive), state)
    }
  }
}
