package com.cylaria.data.exporter

import android.content.Context
import android.text.TextUtils
import com.cylaria.R
import com.cylaria.data.model.ChatHistory
import java.time.format.DateTimeFormatter

/** Writes chats as one HTML page: a section per chat with its messages in order. */
object HtmlExporter {
    private val timestampFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    fun toHtml(context: Context, histories: List<ChatHistory>): String = buildString {
        append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
        append(TextUtils.htmlEncode(context.getString(R.string.export_chat_history)))
        append("</title></head><body>\n")
        for (history in histories) {
            append("<section><h1>").append(TextUtils.htmlEncode(history.title)).append("</h1>\n")
            append("<p>").append(TextUtils.htmlEncode(context.getString(R.string.export_created_time, history.createdAt.format(timestampFormatter)))).append("</p>\n")
            for (message in history.messages) {
                val role = if (message.sender == "user") R.string.export_user else R.string.export_assistant
                append("<div class=\"").append(if (message.sender == "user") "user" else "ai").append("\"><h3>")
                append(TextUtils.htmlEncode(context.getString(role))).append("</h3><p>")
                append(TextUtils.htmlEncode(message.content).replace("\n", "<br>")).append("</p></div>\n")
            }
            append("</section>\n")
        }
        append("</body></html>\n")
    }
}
