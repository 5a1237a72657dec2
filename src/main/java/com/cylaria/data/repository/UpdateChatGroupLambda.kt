/*
 * Moves the given chats into a group (a null name is passed straight to the DAO) and returns the
 * DAO's Int result; a failure is logged with the group name and ids, then rethrown.
 */
package com.cylaria.data.repository

import com.cylaria.util.AppLog

suspend fun updateChatGroupLambda(
    repository: ChatHistoryRepository,
    chatIds: List<String>,
    groupName: String?
): Int {
    return try {
        repository.chatDao.updateChatGroup(chatIds, groupName)
    } catch (e: Exception) {
        AppLog.errorWithThrowable("ChatHistoryManager", "updatechatfailed: $groupName, chatIds=$chatIds", e)
        throw e
    }
}
