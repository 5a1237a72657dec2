package backup

import android.content.Context
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ChatMessage
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Reads a ChatBox export: its "chat-sessions" array of sessions (name, messages with role, content
 * or text contentParts, and a millisecond timestamp). System messages are left out.
 */
class ChatBoxConverter {
    var context: Context? = null
    var json: Json = Json { ignoreUnknownKeys = true }

    fun convert(content: String): List<ChatHistory> {
        val root = runCatching { json.parseToJsonElement(content) }.getOrElse { throw ChatFormatException(it, it.message ?: "invalid JSON") }
        val sessions = (root as? JsonObject)?.get("chat-sessions") as? JsonArray
            ?: throw ChatFormatException(null, "no chat-sessions")
        return sessions.mapNotNull { session ->
            val obj = session as? JsonObject ?: return@mapNotNull null
            val messages = (obj["messages"] as? JsonArray).orEmpty().mapIndexedNotNull { index, element ->
                val msg = element as? JsonObject ?: return@mapIndexedNotNull null
                val role = text(msg["role"]) ?: return@mapIndexedNotNull null
                if (role == "system") return@mapIndexedNotNull null
                val body = text(msg["content"])
                    ?: (msg["contentParts"] as? JsonArray).orEmpty()
                        .mapNotNull { part -> (part as? JsonObject)?.let { text(it["text"]) } }
                        .joinToString("\n")
                if (body.isBlank()) return@mapIndexedNotNull null
                ChatMessage(
                    sender = if (role == "user") "user" else "ai",
                    content = body,
                    timestamp = (msg["timestamp"] as? JsonPrimitive)?.longOrNull ?: (System.currentTimeMillis() + index),
                    provider = if (role == "user") "" else "ChatBox",
                    modelName = text(msg["model"]).orEmpty()
                )
            }
            if (messages.isEmpty()) return@mapNotNull null
            val first = LocalDateTime.ofInstant(Instant.ofEpochMilli(messages.first().timestamp), ZoneId.systemDefault())
            val last = LocalDateTime.ofInstant(Instant.ofEpochMilli(messages.last().timestamp), ZoneId.systemDefault())
            ChatHistory(
                id = text(obj["id"]) ?: UUID.randomUUID().toString(),
                title = text(obj["name"]) ?: "ChatBox",
                messages = messages,
                createdAt = first,
                updatedAt = last,
                source = "chatbox"
            )
        }
    }

    private fun text(element: Any?): String? = (element as? JsonPrimitive)?.takeIf { it.isString }?.content
}
