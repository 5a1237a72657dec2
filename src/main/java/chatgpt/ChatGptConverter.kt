package chatgpt

import app.model.serial.ChatGPTConversation
import backup.ChatFormatException
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ChatMessage
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject

/**
 * Reads ChatGPT's conversations.json (an array of conversations whose "mapping" holds the message
 * nodes) into chats. Times in seconds, with or without fractions, become milliseconds; user
 * messages become "user" and assistant messages "ai"; system and tool messages and empty parts are
 * left out.
 */
class ChatGptConverter(private val flags: Int) {
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
    }

    fun convert(content: String): List<ChatHistory> {
        val root = try {
            json.parseToJsonElement(content)
        } catch (e: Exception) {
            throw ChatFormatException(e, e.message ?: "invalid JSON")
        }
        val items = when (root) {
            is JsonArray -> root
            is JsonObject -> JsonArray(listOf(root))
            else -> throw ChatFormatException(null, "not a ChatGPT export")
        }
        return items.map { element ->
            val conversation = json.decodeFromJsonElement(ChatGPTConversation.serializer(), normalizeConversation(element.jsonObject))
            toChatHistory(conversation)
        }.filter { it.messages.isNotEmpty() }
    }

    private fun toChatHistory(conversation: ChatGPTConversation): ChatHistory {
        val messages = conversation.mapping.values
            .filter { it.author.role == "user" || it.author.role == "assistant" }
            .filter { it.metadata?.is_user_system_message != true }
            .mapNotNull { message ->
                val text = message.content?.parts?.joinToString("\n")?.trim().orEmpty()
                if (text.isEmpty()) return@mapNotNull null
                ChatMessage(
                    sender = if (message.author.role == "user") "user" else "ai",
                    content = text,
                    timestamp = message.create_time,
                    provider = if (message.author.role == "user") "" else "ChatGPT",
                    modelName = message.metadata?.model_slug.orEmpty()
                )
            }
            .sortedBy { it.timestamp }
        return ChatHistory(
            id = conversation.id ?: UUID.randomUUID().toString(),
            title = conversation.title?.takeIf { it.isNotBlank() } ?: "ChatGPT",
            messages = messages,
            createdAt = toDateTime(conversation.create_time),
            updatedAt = toDateTime(conversation.update_time),
            source = "chatgpt"
        )
    }

    private fun toDateTime(millis: Long): LocalDateTime =
        LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())

    /** Seconds (possibly fractional) as whole milliseconds. */
    private fun millis(element: JsonElement?): JsonElement {
        val seconds = (element as? JsonPrimitive)?.doubleOrNull ?: return JsonPrimitive(0L)
        return JsonPrimitive((seconds * 1000).toLong())
    }

    /**
     * The export nests each message in a node ({"message": {...}, "parent", "children"}); nodes
     * without a message (the root) are dropped.
     */
    private fun normalizeConversation(obj: JsonObject): JsonObject {
        val mapping = (obj["mapping"] as? JsonObject).orEmpty().mapNotNull { (key, node) ->
            val nodeObj = node as? JsonObject ?: return@mapNotNull null
            val message = (nodeObj["message"] ?: nodeObj).let { if (it is JsonNull) null else it as? JsonObject }
                ?: return@mapNotNull null
            if (message["author"] !is JsonObject) return@mapNotNull null
            key to JsonObject(message + ("create_time" to millis(message["create_time"])))
        }.toMap()
        return JsonObject(
            obj + mapOf(
                "mapping" to JsonObject(mapping),
                "create_time" to millis(obj["create_time"]),
                "update_time" to millis(obj["update_time"])
            )
        )
    }
}
