package markdown

import android.content.Context
import backup.ChatFormatException
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ChatMessage
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

/**
 * Reads chats written by the app's Markdown export back in. Each chat starts with a
 * `<!-- chat-info: id=…, title=…, created=…, updated=…[, group=…] -->` line and each message with
 * `<!-- msg: user|ai[, model=…], timestamp=… -->`, followed by its heading, an optional
 * "*Model: …*" line and the text.
 */
class MarkdownConverter(private val context: Context, private val flags: Int) {
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    fun convert(content: String): List<ChatHistory> {
        val chatMarkers = CHAT_INFO.findAll(content).toList()
        if (chatMarkers.isEmpty()) throw ChatFormatException(null, "no chat-info marker")
        return chatMarkers.mapIndexed { index, marker ->
            val end = chatMarkers.getOrNull(index + 1)?.range?.first ?: content.length
            parseChat(attributes(marker.groupValues[1]), content.substring(marker.range.last + 1, end))
        }
    }

    private fun parseChat(info: Map<String, String>, body: String): ChatHistory {
        val msgMarkers = MSG.findAll(body).toList()
        val messages = msgMarkers.mapIndexed { index, marker ->
            val end = msgMarkers.getOrNull(index + 1)?.range?.first ?: body.length
            val parts = marker.groupValues[1].split(",").map { it.trim() }
            val attrs = attributes(parts.drop(1).joinToString(", "))
            val lines = body.substring(marker.range.last + 1, end).trim().lines().toMutableList()
            if (lines.firstOrNull()?.startsWith("## ") == true) lines.removeAt(0)
            while (lines.firstOrNull()?.isBlank() == true) lines.removeAt(0)
            if (lines.firstOrNull()?.let { it.startsWith("*Model: ") && it.endsWith("*") } == true) lines.removeAt(0)
            ChatMessage(
                sender = if (parts.first() == "user") "user" else "ai",
                content = lines.joinToString("\n").trim(),
                timestamp = attrs["timestamp"]?.toLongOrNull() ?: (System.currentTimeMillis() + index),
                modelName = attrs["model"] ?: "markdown"
            )
        }
        return ChatHistory(
            id = info["id"] ?: UUID.randomUUID().toString(),
            title = info["title"] ?: "Markdown",
            messages = messages,
            createdAt = info["created"]?.let { runCatching { LocalDateTime.parse(it, formatter) }.getOrNull() } ?: LocalDateTime.now(),
            updatedAt = info["updated"]?.let { runCatching { LocalDateTime.parse(it, formatter) }.getOrNull() } ?: LocalDateTime.now(),
            group = info["group"]
        )
    }

    private fun attributes(text: String): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        var last: String? = null
        for (part in text.split(", ")) {
            val eq = part.indexOf('=')
            if (eq <= 0) {
                last?.let { result[it] = (result[it] + ", " + part).trim() }
            } else {
                val key = part.substring(0, eq).trim()
                result[key] = part.substring(eq + 1).trim()
                last = key
            }
        }
        return result
    }

    companion object {
        private val CHAT_INFO = Regex("<!-- chat-info: (.*?) -->")
        private val MSG = Regex("<!-- msg: (.*?) -->")
    }
}
