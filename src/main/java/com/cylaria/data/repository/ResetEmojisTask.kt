package com.cylaria.data.repository

/** Removes every custom emoji file, the stored list and the saved categories. */
class ResetEmojisTask(private val repository: ConversationRepository) {
    suspend operator fun invoke() {
        repository.pendingRepositoryContinuation(null)
    }
}
