/*
 * A suspending block that ignores its CoroutineScope and searches memory by passing the title to
 * the tool service under "title".
 */
package com.cylaria.api.chat.brain

import kotlinx.coroutines.CoroutineScope

class SearchMemoryTitleLambda(private val chatBrain: ChatBrain, private val title: String, private val state: BrainState) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(chatBrain: CoroutineScope): String = this.chatBrain.toolService.searchMemoryByTitle(mapOf("title" to title), state)
}
