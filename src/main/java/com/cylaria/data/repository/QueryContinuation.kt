/*
 * Runs the conversation repository's query with both arguments null and passes its Result straight
 * through.
 */
package com.cylaria.data.repository

class QueryContinuation(private val conversationRepository: ConversationRepository) {
    suspend fun query(): Result<List<Pair<Long, Float>>> = conversationRepository.query(null, null)
}
