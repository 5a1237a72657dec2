package app.docs

import com.cylaria.features.data.ChatDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import messages.ChatMessage
import messages.MessageSender
import status.MessageStatus

/** The phone agent's conversation: stored through [dao] and mirrored as a flow for the UI. */
class TargetWrapper(private val dao: ChatDao) {
    private val state = MutableStateFlow<List<ChatMessage>>(emptyList())
    val messages: StateFlow<List<ChatMessage>> = state.asStateFlow()

    suspend fun addAgentMessage(text: String, status: MessageStatus): Long = add(MessageSender.AI, text, status)

    suspend fun addUserMessage(text: String): Long = add(MessageSender.USER, text, MessageStatus.DONE)

    suspend fun updateMessage(id: Long, text: String, status: MessageStatus) = withContext(Dispatchers.IO) {
        dao.update(id, text, status)
        state.value = dao.all()
    }

    private suspend fun add(sender: MessageSender, text: String, status: MessageStatus): Long = withContext(Dispatchers.IO) {
        val id = dao.insert(sender, text, status)
        state.value = dao.all()
        id
    }

    /** The store this conversation writes through. */
    val assistant: ChatDao get() = dao

    /** Writes [row]'s text and status back to its stored message. */
    suspend fun hotStorage(row: ChatMessage) = updateMessage(row.id, row.text, row.status)
}
