/*
 * Turns one ChatHistory into a Markdown string in a fixed order: an HTML comment with chat
 * metadata, a front-matter block, a title heading, localized header lines, then one section per
 * message. Everything is appended to a single StringBuilder in that order. The Context is used
 * only to resolve the localized header strings. The machine-readable parts (the HTML comments and
 * the front matter) use fixed keys. Each message also gets its own HTML comment, so the key-value
 * data sits beside the rendered text.
 */
package com.cylaria.data.exporter

import com.cylaria.R
import com.cylaria.data.model.ChatHistory
import java.time.format.DateTimeFormatter

/**
 * Markdown 格式导出器（单对话）
 * 将对话会话导出为 Markdown 文件
 *
 * 格式：
 * - 元数据注释
 * - YAML Front Matter
 * - 标题
 * - 头部信息（创建时间、更新时间等）
 * - 消息列表（用户、助手）
 */
object MarkdownExporter {

    /**
     * Shared by every timestamp in the output: 24-hour clock with seconds and no zone or offset.
     */
    private val timestampFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    /**
     * 将单个对话历史导出为 Markdown 格式
     *
     * @param chatHistory 要导出的对话历史
     * @return Markdown 字符串
     */
    fun toMarkdown(context: android.content.Context, chatHistory: ChatHistory): String {
        val messages = chatHistory.messages
        return buildString {
            // HTML 注释包裹的元数据（不干扰渲染）
            val metaParts = mutableListOf<String>()
            // Joined with ", " into one line; the group entry appears only when the group is
            // non-null.
            metaParts.add("id=${chatHistory.id}")
            metaParts.add("title=${chatHistory.title}")
            metaParts.add("created=${chatHistory.createdAt.format(timestampFormatter)}")
            metaParts.add("updated=${chatHistory.updatedAt.format(timestampFormatter)}")
            if (chatHistory.group != null) {
                metaParts.add("group=${chatHistory.group}")
            }

            append("<!-- chat-info: ${metaParts.joinToString(", ")} -->")
            append("\n")
            // Opens the front-matter block, which starts on the line after the metadata comment
            // rather than on the first line.
            append("---")
            append("\n")

            // YAML Front Matter
            appendLine("title: ${chatHistory.title}")
            appendLine("created: ${chatHistory.createdAt.format(timestampFormatter)}")
            appendLine("updated: ${chatHistory.updatedAt.format(timestampFormatter)}")
            chatHistory.group?.let {
                appendLine("group: $it")
            }
            // The count is the size of the messages list, so an empty chat writes "messages: 0"
            // and no message sections.
            appendLine("messages: ${messages.size}")
            append("---")
            append("\n")
            append("\n")

            // 标题
            appendLine("# ${chatHistory.title}")
            appendLine()

            // 头部信息
            appendLine(
                context.getString(
                    R.string.markdown_export_created_time,
                    chatHistory.createdAt.format(timestampFormatter)
                )
            )
            // The header lines go through string resources with the formatted time as the
            // argument, so their wording follows the device locale.
            appendLine(
                context.getString(
                    R.string.markdown_export_updated_time,
                    chatHistory.updatedAt.format(timestampFormatter)
                )
            )
            chatHistory.group?.let {
                appendLine(context.getString(R.string.markdown_export_group, it))
            }
            appendLine()
            append("---")
            append("\n")
            append("\n")

            // 消息列表
            messages.forEachIndexed { _, message ->
                val msgParts = mutableListOf<String>()
                // Any sender other than exactly "user" is tagged "ai".
                msgParts.add(if (message.sender == "user") "user" else "ai")
                // The model tag is left out when the name is empty or "markdown"; "unknown" is
                // still recorded here, though the visible line below hides it.
                if (message.modelName.isNotEmpty() && message.modelName != "markdown") {
                    msgParts.add("model=${message.modelName}")
                }
                // Written in the timestamp's own string form, not through timestampFormatter.
                msgParts.add("timestamp=${message.timestamp}")

                append("<!-- msg: ${msgParts.joinToString(", ")} -->")
                appendLine()

                // The role heading text is fixed English and is not taken from resources.
                val icon = if (message.sender == "user") "👤" else "🤖"
                val role = if (message.sender == "user") "User" else "Assistant"
                append("## $icon $role")
                append("\n")
                append("\n")

                // Example: modelName "unknown" gives "model=unknown" in the comment above but no
                // italic Model line.
                if (message.modelName.isNotEmpty() && message.modelName != "markdown" && message.modelName != "unknown") {
                    append("*Model: ${message.modelName}*")
                    append("\n")
                    append("\n")
                }

                // Content is written verbatim; the two newlines that follow keep the next
                // message's comment on its own line.
                append(message.content)
                append("\n")
                append("\n")
            }
        }
    }
}
