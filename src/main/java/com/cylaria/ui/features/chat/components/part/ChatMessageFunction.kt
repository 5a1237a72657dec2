/*
 * Packs two unrelated jobs behind one function value, chosen by which constructor built it. Kind 0
 * receives a LazyListScope and registers one item per string in the list. Each item is drawn by a
 * ChatLineItem that takes field_id as its colour. Kind 1 receives an SQLiteConnection, reads the
 * row of the messages table whose id equals field_id, and returns it as a ChatMessage, or null
 * when no row matches.
 */
package com.cylaria.ui.features.chat.components.part

import androidx.compose.foundation.lazy.LazyListScope
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.cylaria.ui.features.chat.components.IndexedItemKey
import com.cylaria.ui.features.chat.components.ItemKeySelector
import ug.ChatMessage
import ug.Converters
import ug.MessageSender
import ug.MessageStatus

/**
 * Kind 0 fills a LazyColumn with one [ChatLineItem] per line.
 * Kind 1 loads a single message by id from the given connection.
 */
class ChatMessageFunction : (Any?) -> Any? {
    val field_kind: Int
    val field_source: Any
    val field_id: Long

    constructor(id: Long, lines: List<*>) {
        field_kind = 0
        field_source = lines
        field_id = id
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (field_kind) {
            0 -> {
                val lines = field_source as List<String>
                val scope = arg as LazyListScope
                val keySelector = ItemKeySelector(3, 0.toByte())
                val size = lines.size
                val key = IndexedItemKey(1, keySelector, lines)
                val contentType = androidx.compose.runtime.snapshots.a_2(lines, 11)
                val item = ChatLineItem(field_id, lines)
                // A single ChatLineItem is shared by every row, and each row passes its own index
                // to it.
                scope.items(size, key, contentType) { index -> item(this, index) }
                return Unit
            }
            else -> {
                val id = field_id
                val converters = field_source as Converters
                val connection = arg as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM messages WHERE id = ?")
                val message: ChatMessage? = try {
                    statement.bindLong(1, id)
                    // Each column lookup throws if the result set lacks any of the five named
                    // columns, before any row is read.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val textIndex = getColumnIndexOrThrow(statement, "text")
                    val senderIndex = getColumnIndexOrThrow(statement, "sender")
                    val statusIndex = getColumnIndexOrThrow(statement, "status")
                    val timestampIndex = getColumnIndexOrThrow(statement, "timestamp")
                    // Only the first matching row is read; any further rows are ignored.
                    if (statement.step()) {
                        val messageId = statement.getLong(idIndex)
                        val text = statement.getText(textIndex)
                        val senderName = statement.getText(senderIndex)
                        // valueOf throws IllegalArgumentException when the stored name matches no
                        // enum constant. The exception leaves this method after the finally block
                        // has closed the statement.
                        val sender = MessageSender.valueOf(senderName)
                        val statusName = statement.getText(statusIndex)
                        val status = MessageStatus.valueOf(statusName)
                        val timestamp = statement.getLong(timestampIndex)
                        ChatMessage(messageId, text, sender, status, timestamp)
                    } else {
                        null
                    }
                } finally {
                    // Closing in finally releases the prepared statement whether the read
                    // succeeds, finds no row or throws.
                    statement.close()
                }
                return message
            }
        }
    }

    constructor(id: Long, converters: Converters) {
        field_kind = 1
        field_id = id
        field_source = converters
    }
}
