package com.cylaria.api.chat

import android.content.Context
import com.cylaria.data.model.IdleState
import com.cylaria.data.model.PersonalityBase
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow

/** One chat's processing state (idle, processing, a status message), one instance a chat id. */
class ChatSession private constructor(val chatId: String) {
    val processingState = MutableStateFlow<PersonalityBase>(IdleState)

    companion object {
        private val sessions = ConcurrentHashMap<String, ChatSession>()

        fun getInstance(context: Context, chatId: String): ChatSession = sessions.getOrPut(chatId) { ChatSession(chatId) }
    }
}
