/*
 * A suspending block that ignores its CoroutineScope and searches memory by passing the query to
 * the tool service under "query".
 */
package com.cylaria.api.chat.brain

import kotlinx.coroutines.CoroutineScope

class SearchMemoryQueryLambda(private val chatBrain: ChatBrain, private val query: String, private val state: BrainState) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(chatBrain: CoroutineScope): String = this.chatBrain.toolService.searchMemory(mapOf("query" to query), state)
}
