package com.cylaria.ui.features.chat.components.part

import androidx.compose.foundation.lazy.LazyListScope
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
    /**
     * Selects the branch in invoke: 0 for the line list, 1 for the message lookup. It is fixed by
     * the constructor used.
     */
    val field_kind: Int
    val field_source: Any
    val field_id: Long

    /**
     * In this form field_id is passed on to ChatLineItem as the line colour, not as a message id.
     */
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
                // One lazy item per line. An empty list adds no items.
                scope.items(size, key, contentType, q0.b_2(item, true, -1091073711))
                return Unit
            }
            else -> {
                val id = field_id
                val converters = field_source as Converters
                val connection = arg as b5.a_2
                val statement = connection.y1("SELECT * FROM messages WHERE id = ?")
                val message: ChatMessage? = try {
                    // Binds the id to the only placeholder; placeholder indexes start at 1.
                    statement.q(1, id)
                    // Columns are looked up by name, so the table's column order does not matter.
                    val idIndex = androidx.room.util.a_2.j(statement, "id")
                    val textIndex = androidx.room.util.a_2.j(statement, "text")
                    val senderIndex = androidx.room.util.a_2.j(statement, "sender")
                    val statusIndex = androidx.room.util.a_2.j(statement, "status")
                    val timestampIndex = androidx.room.util.a_2.j(statement, "timestamp")
                    // No matching row yields null rather than an exception.
                    if (statement.q1()) {
                        val messageId = statement.getLong(idIndex)
                        val text = statement.G0(textIndex)
                        val senderName = statement.G0(senderIndex)
                        val messageConverters = converters.messageConverters
                        // valueOf throws IllegalArgumentException for a stored name that matches
                        // no constant; the finally block still closes the statement.
                        val sender = MessageSender.valueOf(senderName)
                        val statusName = statement.G0(statusIndex)
                        val status = MessageStatus.valueOf(statusName)
                        val timestamp = statement.getLong(timestampIndex)
                        ChatMessage(messageId, text, sender, status, timestamp)
                    } else {
                        null
                    }
                } finally {
                    // Runs on success, on a missing row and on a throw alike.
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
