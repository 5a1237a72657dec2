package com.cylaria.data.repository

/**
 * Ids of the chats that have a message containing [query] (case-insensitive). LIKE's wildcards
 * and its escape character in the query are matched literally.
 */
suspend fun searchChatContent(query: String, repository: ChatHistoryRepository): Set<String> {
    val escaped = query.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")
    return repository.chatDao.searchChatContent(escaped).toSet()
}
