package com.cylaria.core.tools.defaultTool.standard

import android.content.Context
import com.cylaria.core.tools.CharacterCardInfo
import com.cylaria.core.tools.CharacterCardList
import com.cylaria.core.tools.Chat
import com.cylaria.core.tools.ChatList
import com.cylaria.core.tools.ChatMatch
import com.cylaria.core.tools.ChatMessageSent
import com.cylaria.core.tools.ChatMessages
import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.ChatEntity
import com.cylaria.data.model.ChatMessage2
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.repository.currentChatIdKey
import com.cylaria.data.repository.dataStore
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.data.preferences.CharacterCardManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first

/**
 * Host of the chat manager tools: list_chats, find_chat (by title, then by message text),
 * switch_chat, create_chat, get_chat_messages and add_chat_message, on the app's chat history;
 * list_character_cards lists the character cards.
 */
class ChatManagerTool(val context: Context) {

    private val repository get() = ChatHistoryRepository.getInstance(context)

    private fun AITool.param(name: String): String? = parameters.find { it.name == name }?.value?.takeIf { it.isNotBlank() }

    private fun failed(tool: AITool, message: String) = ToolResult(tool.name, false, TextValue(""), message)

    suspend fun execute(tool: AITool): ToolResult = try {
        when (tool.name) {
            "list_chats" -> ToolResult(tool.name, true, ChatList(chats().size, currentChatId(), chats()), null)
            "find_chat" -> findChat(tool)
            "switch_chat" -> switchChat(tool)
            "create_chat" -> createChat(tool)
            "get_chat_messages" -> messages(tool)
            "add_chat_message" -> addMessage(tool)
            "list_character_cards" -> {
                val cards = CharacterCardManager.getInstance(context).getAllCharacterCards()
                    .map { CharacterCardInfo(it.id, it.name, it.description, it.isDefault, it.createdAt, it.updatedAt) }
                ToolResult(tool.name, true, CharacterCardList(cards.size, cards), null)
            }
            else -> failed(tool, "Unsupported chat tool: ${tool.name}")
        }
    } catch (e: Exception) {
        failed(tool, "Chat manager error: ${e.message}")
    }

    private suspend fun currentChatId(): String? = context.dataStore.data.first()[currentChatIdKey]

    private suspend fun chats(): List<Chat> {
        val current = currentChatId()
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT)
        return repository.chatDao.getAllChats().first().map { entity: ChatEntity ->
            Chat(
                id = entity.id,
                title = entity.title,
                messageCount = repository.messageDao.getChatMessages(entity.id).size,
                characterCard = entity.characterCardName,
                inputTokens = entity.inputTokens,
                outputTokens = entity.outputTokens,
                createdAt = format.format(Date(entity.createdAt)),
                updatedAt = format.format(Date(entity.updatedAt)),
                isCurrent = entity.id == current
            )
        }
    }

    private suspend fun findChat(tool: AITool): ToolResult {
        val query = tool.param("query") ?: return failed(tool, "query parameter is required")
        val all = chats()
        val byTitle = all.filter { it.title.contains(query, ignoreCase = true) }
        val matches = byTitle.ifEmpty {
            val ids = repository.chatDao.searchChatContent(query).toSet()
            all.filter { it.id in ids }
        }
        return ToolResult(tool.name, true, ChatMatch(matches.size, matches.firstOrNull()), null)
    }

    private suspend fun switchChat(tool: AITool): ToolResult {
        val chatId = tool.param("chat_id") ?: return failed(tool, "chat_id parameter is required")
        val chat = repository.loadChat(chatId) ?: return failed(tool, "Chat not found: $chatId")
        repository.setActiveChatId(chatId)
        return ToolResult(tool.name, true, TextValue("Switched to chat: ${chat.title} ($chatId)"), null)
    }

    private suspend fun createChat(tool: AITool): ToolResult {
        val chat = repository.createNewChat(tool.param("group"), null, tool.param("character_card"), true)
        tool.param("title")?.let { repository.updateChatTitle(chat.id, it) }
        return ToolResult(tool.name, true, TextValue("Created chat: ${tool.param("title") ?: chat.title} (${chat.id})"), null)
    }

    /** The chat's messages, oldest first (order=asc) or newest first (order=desc), at most limit. */
    private suspend fun messages(tool: AITool): ToolResult {
        val chatId = tool.param("chat_id") ?: currentChatId() ?: return failed(tool, "chat_id parameter is required")
        if (repository.loadChat(chatId) == null) return failed(tool, "Chat not found: $chatId")
        val order = if (tool.param("order") == "desc") "desc" else "asc"
        val limit = tool.param("limit")?.toIntOrNull()?.coerceIn(1, 200) ?: 20
        val all = repository.messageDao.getChatMessages(chatId)
        val picked = (if (order == "desc") all.reversed() else all).take(limit)
        val sent = picked.map { ChatMessageSent(chatId, "${it.sender}: ${it.content}", null, it.messageId, it.timestamp) }
        return ToolResult(tool.name, true, ChatMessages(chatId, order, limit, sent), null)
    }

    private suspend fun addMessage(tool: AITool): ToolResult {
        val chatId = tool.param("chat_id") ?: currentChatId() ?: return failed(tool, "chat_id parameter is required")
        val message = tool.param("message") ?: return failed(tool, "message parameter is required")
        if (repository.loadChat(chatId) == null) return failed(tool, "Chat not found: $chatId")
        val timestamp = System.currentTimeMillis()
        repository.addMessage(chatId, ChatMessage2("user", message, timestamp), null)
        return ToolResult(tool.name, true, ChatMessageSent(chatId, message, null, null, timestamp), null)
    }

    companion object {
        val TOOL_NAMES = listOf("list_chats", "find_chat", "switch_chat", "create_chat", "get_chat_messages", "add_chat_message", "list_character_cards")
    }
}
