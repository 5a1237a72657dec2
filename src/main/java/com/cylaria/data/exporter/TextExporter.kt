/*
 * Builds one plain-text report covering any number of ChatHistory objects. The report has a
 * banner, summary lines (export time, conversation count and total message count), then a block
 * per conversation with its title, times, optional group and messages. The layout is drawn with
 * 60-character "=" and "-" rules. centerText pads titles to that same width. Every label comes
 * from string resources through the passed Context, so the output text follows the device locale.
 */
package com.cylaria.data.exporter

import com.cylaria.R
import com.cylaria.data.model.ChatHistory
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * 纯文本格式导出器
 * 将对话会话导出为简洁的纯文本格式
 *
 * 格式：
 * - 标题
 * - 时间信息
 * - 消息列表
 */
object TextExporter {

    private val timestampFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    /**
     * 在 60 字符宽度内居中文本，超长时原样返回
     */
    private fun centerText(text: String): String {
        // Example: a 10-character text gets 25 spaces on each side; an 11-character text gets 24
        // left and 25 right, since the odd space goes right.
        val totalWidth = 60
        // Texts at or beyond the width come back unpadded; length counts UTF-16 chars, not display
        // width.
        if (text.length >= totalWidth) return text
        val leftPadding = (totalWidth - text.length) / 2
        val rightPadding = totalWidth - text.length - leftPadding
        return " ".repeat(leftPadding) + text + " ".repeat(rightPadding)
    }

    /**
     * 将导出数据转换为纯文本格式
     *
     * @param histories 要导出的对话历史列表
     * @return 纯文本格式的字符串
     */
    fun toPlainText(context: android.content.Context, histories: List<ChatHistory>): String {
        return buildString {
            // 标题
            appendLine("=".repeat(60))
            appendLine(centerText(context.getString(R.string.export_chat_history)))
            appendLine("=".repeat(60))
            appendLine()

            // 导出信息
            appendLine(context.getString(R.string.export_export_time, LocalDateTime.now().format(timestampFormatter)))
            appendLine(context.getString(R.string.export_conversation_count, histories.size))
            // Sums each history's message count; an empty list yields 0 conversations and 0
            // messages but still writes the banner and the completion line.
            appendLine(context.getString(R.string.export_total_message_count, histories.sumOf { it.messages.size }))
            appendLine()
            appendLine("=".repeat(60))
            appendLine()
            appendLine()

            // 导出每个对话
            histories.forEachIndexed { index, history ->
                if (index > 0) {
                    appendLine()
                    appendLine()
                }

                appendLine("=".repeat(60))
                appendLine(centerText(history.title))
                appendLine("=".repeat(60))
                appendLine()
                appendLine(context.getString(R.string.export_created_time, history.createdAt.format(timestampFormatter)))
                appendLine(context.getString(R.string.export_updated_time, history.updatedAt.format(timestampFormatter)))
                // The group line is written only when the group is non-null.
                history.group?.let {
                    appendLine(context.getString(R.string.export_group, it))
                }
                appendLine(context.getString(R.string.export_message_count, history.messages.size))
                appendLine()
                appendLine("-".repeat(60))
                appendLine()

                // 消息
                history.messages.forEachIndexed { msgIndex, message ->
                    if (msgIndex > 0) {
                        appendLine()
                    }

                    // Any sender other than exactly "user" is shown with the robot icon and the
                    // localized assistant name.
                    val roleIcon = if (message.sender == "user") "👤" else "🤖"
                    val roleName = if (message.sender == "user") {
                        context.getString(R.string.export_user)
                    } else {
                        context.getString(R.string.export_assistant)
                    }
                    appendLine("[$roleIcon $roleName]")

                    // The model line is skipped for an empty name, "markdown" or "unknown".
                    if (message.modelName.isNotEmpty() && message.modelName != "markdown" && message.modelName != "unknown") {
                        appendLine(context.getString(R.string.export_model, message.modelName))
                    }
                    appendLine()
                    appendLine(message.content)
                    appendLine()
                    // Each message ends with its own dash rule, so the last one sits just above
                    // the conversation's closing "=" rule.
                    appendLine("-".repeat(60))
                }

                appendLine()
                appendLine("=".repeat(60))
            }

            appendLine()
            appendLine()
            // Always appended, even when the list is empty.
            appendLine(context.getString(R.string.export_completed))
        }
    }
}
