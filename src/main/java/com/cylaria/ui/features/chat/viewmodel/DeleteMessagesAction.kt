package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.util.AppLog

class DeleteMessagesAction(private val indices: Set<Int>, private val viewModel: ChatViewModel) {
    /**
     * Removes the messages at the given indices, highest index first so that
     * earlier removals do not shift the remaining indices.
     */
    suspend operator fun invoke() {
        AppLog.debug("ChatViewModel", "deletemessage\uff0c: $indices")
        // Descending order means deleting {2, 5} removes index 5 first, so index 2 still points at
        // the original message.
        indices
            .sortedWith(Comparator { a, b -> b.compareTo(a) })
            .forEach { viewModel.chatHistoryDelegate.deleteMessageAt(it) }
        AppLog.debug("ChatViewModel", "deletedone")
    }
}
