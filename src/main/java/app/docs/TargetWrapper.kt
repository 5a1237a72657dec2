package app.docs

import com.cylaria.features.data.AgentChatMessage
import com.cylaria.features.data.ChatDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import status.MessageStatus

/** The phone agent's conversation: stored through [dao] and mirrored as a flow for the UI. */
class TargetWrapper(private val dao: ChatDao) {
    private val state = MutableStateFlow<List<AgentChatMessage>>(emptyList())
    val messages: StateFlow<List<AgentChatMessage>> = state.asStateFlow()

    suspend fun addAgentMessage(text: String, status: MessageStatus): Long = add("agent", text, status)

    suspend fun addUserMessage(text: String): Long = add("user", text, MessageStatus.DONE)

    suspend fun updateMessage(id: Long, text: String, status: MessageStatus) = withContext(Dispatchers.IO) {
        dao.update(id, text, status)
        state.value = dao.all()
    }

    private suspend fun add(role: String, text: String, status: MessageStatus): Long = withContext(Dispatchers.IO) {
        val id = dao.insert(role, text, status)
        state.value = dao.all()
        id
    }
}
