package com.cylaria.api.chat

import android.content.Context
import com.cylaria.data.model.ChatMessage2
import com.cylaria.data.repository.ChatHistoryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/** The stored messages of one chat, read again whenever the chat store reports a change. */
class ChatMessageStore private constructor(private val repository: ChatHistoryRepository, val chatId: String) {
    val messages: Flow<List<ChatMessage2>> = repository.updates.onStart { emit(Unit) }.map { repository.loadMessages(chatId) }

    companion object {
        fun open(context: Context, chatId: String): ChatMessageStore =
            ChatMessageStore(ChatHistoryRepository.getInstance(context), chatId)
    }
}
