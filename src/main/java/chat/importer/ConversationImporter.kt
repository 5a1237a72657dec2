/*
 * Turns JSON chat exports into ChatHistory records. importFrom parses the text and dispatches on
 * its shape: a top-level array or an object holding a "conversations" array goes to
 * parseConversations, and any other object is tried as one conversation. parseConversations
 * inspects the first element to choose between a list of conversation objects and a flat message
 * list. Both paths end in parseMessage, which reads role and content, fills in missing fields, and
 * maps the role through normalizeRole. Unusable conversations and messages become null and are
 * dropped, while a failure at the top level surfaces as an ImportException.
 */
package chat.importer

import com.cylaria.R
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ChatMessage2
import app.support.AppContextProvider
import exceptions.ImportException
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Imports conversations from standard JSON history formats.
 */
object ConversationImporter {

    /**
     * Lenient mode lets the parser accept JSON that is not strictly valid, such as unquoted keys
     * and values.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    /**
     * Parses an array (or single object) of conversations.
     */
    fun importFrom(text: String): List<ChatHistory> {
        return try {
            val e = json.parseToJsonElement(text)
            when (e) {
                is JsonArray -> parseConversations(e)
                is JsonObject -> {
                    // Could be a single conversation, or have a "conversations" key
                    val list = if (e.containsKey("conversations")) e["conversations"] else null
                    // When "conversations" is missing or is not an array, the whole object is
                    // tried as a single conversation instead.
                    if (list is JsonArray) {
                        parseConversations(list)
                    } else {
                        // Single conversation object
                        val conv = parseConversation(e)
                        // parseConversation returns null when nothing in the object can be
                        // imported, so the result is an empty list rather than an error.
                        if (conv != null) listOf(conv) else emptyList()
                    }
                }
                else -> throw ImportException(
                    null,
                    AppContextProvider.getAppContext().getString(R.string.generic_json_unsupported_format)
                )
            }
        } catch (e: Exception) {
            // Every exception raised in the try block is wrapped here, with the parse-failed text
            // carrying the cause's message.
            throw ImportException(
                AppContextProvider.getAppContext().getString(R.string.generic_json_parse_failed, e.message ?: ""),
                e
            )
        }
    }

    private fun parseConversations(elements: JsonArray): List<ChatHistory> {
        if (elements.isEmpty()) return emptyList()
        val first = elements.first()
        // Only the first element decides the format. An array of bare role/content messages falls
        // through to the flat-list branch below and becomes one conversation.
        if (first is JsonObject && (first.containsKey("messages") || first.containsKey("title"))) {
            // Non-object elements are skipped, and so are conversations for which
            // parseConversation returns null. For example, [{"title":"a"}, 5] yields at most one
            // history.
            return elements.mapNotNull { elem ->
                if (elem is JsonObject) parseConversation(elem) else null
            }
        }
        // If it's a flat list of messages without a conversation wrapper
        if (first is JsonObject && first.containsKey("role") && first.containsKey("content")) {
            // A single base time is shared by all messages, so that messages without a timestamp
            // stay in array order.
            val now = System.currentTimeMillis()
            // The index counts every element, including skipped ones. A later message therefore
            // keeps its position-based offset even when an earlier element is dropped.
            val messages = elements.mapIndexedNotNull { idx, elem ->
                if (elem !is JsonObject) return@mapIndexedNotNull null
                parseMessage(elem, now, idx)
            }
            if (messages.isNotEmpty()) {
                return listOf(
                    ChatHistory(
                        id = UUID.randomUUID().toString(),
                        title = "Imported Conversation",
                        messages = messages,
                        createdAt = java.time.LocalDateTime.now(),
                        updatedAt = java.time.LocalDateTime.now(),
                        source = AppContextProvider.getAppContext().getString(R.string.generic_json_import_from)
                    )
                )
            }
        }
        // This is also reached when the first element matches neither shape, as in [1, 2], or when
        // every message was dropped.
        return emptyList()
    }

    private fun parseConversation(obj: JsonObject): ChatHistory? {
        return try {
            val now = System.currentTimeMillis()
            val messages = mutableListOf<ChatMessage2>()

            if (obj.containsKey("messages")) {
                val e = obj["messages"]
                if (e is JsonArray) {
                    e.forEachIndexed { idx, elem ->
                        if (elem is JsonObject) {
                            parseMessage(elem, now, idx)?.let { messages.add(it) }
                        }
                    }
                }
            } else if (obj.containsKey("role") && obj.containsKey("content")) {
                parseMessage(obj, now, 0)?.let { messages.add(it) }
            }

            // A conversation with no usable message is discarded entirely.
            if (messages.isEmpty()) return null

            val title = obj["title"]?.let {
                // jsonPrimitive throws on an object or array title, and the catch below then drops
                // the whole conversation. JsonNull is itself a primitive, so it is checked
                // separately to reach the default.
                val c = it.jsonPrimitive
                if (c is JsonNull) null else c.content
            } ?: "Imported Conversation"

            // A missing id or a JSON null id both get a fresh random UUID.
            val id = obj["id"]?.let {
                val c = it.jsonPrimitive
                (if (c is JsonNull) null else c.content) ?: UUID.randomUUID().toString()
            } ?: UUID.randomUUID().toString()

            ChatHistory(
                id = id,
                title = title,
                messages = messages,
                createdAt = java.time.LocalDateTime.now(),
                updatedAt = java.time.LocalDateTime.now(),
                source = AppContextProvider.getAppContext().getString(R.string.generic_json_import_from)
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun parseMessage(obj: JsonObject, baseTime: Long, index: Int): ChatMessage2? {
        return try {
            // A missing or null role or content returns null. Non-primitive content, such as an
            // array of parts, throws inside jsonPrimitive and is turned into null by the catch.
            val role = obj["role"]?.let {
                val c = it.jsonPrimitive; if (c is JsonNull) null else c.content
            } ?: return null
            val content = obj["content"]?.let {
                val c = it.jsonPrimitive; if (c is JsonNull) null else c.content
            } ?: return null

            // Whitespace-only messages are skipped.
            if (content.isBlank()) return null

            val normalizedRole = normalizeRole(role)
            val timestamp = obj["timestamp"]?.let {
                val c = it.jsonPrimitive
                // A timestamp that is null or not an integer falls back to baseTime plus 100 ms
                // per index. For example, with baseTime 1000 and index 3 the timestamp is 1300.
                c.longOrNull ?: (baseTime + index * 100L)
            } ?: (baseTime + index * 100L)

            // "model" takes precedence over "modelName". If neither is present, the defaults are
            // "unknown" for the model and "imported" for the provider.
            ChatMessage2(
                sender = normalizedRole,
                content = content,
                timestamp = timestamp,
                modelName = obj["model"]?.let { it.jsonPrimitive.let { c -> if (c is JsonNull) null else c.content } }
                    ?: obj["modelName"]?.let { it.jsonPrimitive.let { c -> if (c is JsonNull) null else c.content } }
                    ?: "unknown",
                provider = obj["provider"]?.let { it.jsonPrimitive.let { c -> if (c is JsonNull) null else c.content } } ?: "imported"
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun normalizeRole(role: String): String {
        // Matching is case-insensitive, so "Assistant" maps to "ai". "system" and any unrecognised
        // role map to "user".
        return when (role.lowercase()) {
            "user", "human" -> "user"
            "assistant", "model", "ai", "bot" -> "ai"
            "system" -> "user" // Map system to user role
            else -> "user"
        }
    }
}
