package com.cylaria.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** Counts the stored chats. */
class CountPrimaryLambda(private val repository: ChatHistoryRepository) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int = repository.chatDao.getAllChats().first().size
}

/** Counts the stored messages of all chats. */
class CountSecondaryLambda(private val repository: ChatHistoryRepository) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int = repository.messageDao.getMessageCounts().sumOf { it.count }
}
