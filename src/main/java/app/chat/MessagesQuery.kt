package app.chat

import callbacks.UnaryFunction
import com.cylaria.data.model.ChatMessage3
import database.SqlConnection

// direction 0 reads the oldest messages first, any other value the newest first
class MessagesQuery(
    val chatId: String,
    val limit: Int,
    val direction: Int
) : UnaryFunction {
    /**
     * Returns a list of ChatMessage3 with at most limit rows. A chat with no messages gives an
     * empty list.
     */
    override operator fun invoke(db: Any?): Any? {
        return when (direction) {
            0 -> {
                val cursor = (db as SqlConnection).query(
                    "SELECT * FROM messages WHERE chatId = ? ORDER BY timestamp ASC LIMIT ?"
                )
                // The cursor is closed in finally, so it is released even when binding or row
                // mapping throws.
                try {
                    cursor.bindString(1, chatId)
                    // Parameters are 1-based: chatId fills the first ?, limit the second. In
                    // SQLite a negative LIMIT returns every row.
                    cursor.setLong(2, limit.toLong())
                    // Columns are looked up by name once before the loop, so the column order of
                    // SELECT * does not matter.
                    val indexId = androidx.room.util.a_2.j(cursor, "messageId")
                    val indexChatId = androidx.room.util.a_2.j(cursor, "chatId")
                    val indexSender = androidx.room.util.a_2.j(cursor, "sender")
                    val indexMessage = androidx.room.util.a_2.j(cursor, "content")
                    val indexTimestamp = androidx.room.util.a_2.j(cursor, "timestamp")
                    val indexOrderIndex = androidx.room.util.a_2.j(cursor, "orderIndex")
                    val indexRoleName = androidx.room.util.a_2.j(cursor, "roleName")
                    val indexProvider = androidx.room.util.a_2.j(cursor, "provider")
                    val indexModelName = androidx.room.util.a_2.j(cursor, "modelName")
                    val list = ArrayList<ChatMessage3>()
                    while (cursor.moveToNext()) {
                        // orderIndex is read as a Long and cut to Int, so values outside the Int
                        // range wrap.
                        list.add(
                            ChatMessage3(
                                messageId = cursor.getLong(indexId),
                                chatId = cursor.getString(indexChatId),
                                sender = cursor.getString(indexSender),
                                content = cursor.getString(indexMessage),
                                timestamp = cursor.getLong(indexTimestamp),
                                orderIndex = cursor.getLong(indexOrderIndex).toInt(),
                                roleName = cursor.getString(indexRoleName),
                                provider = cursor.getString(indexProvider),
                                modelName = cursor.getString(indexModelName)
                            )
                        )
                    }
                    list as Any
                } finally {
                    cursor.close()
                }
            }

            else -> {
                // This branch has the same mapping but gives newest first. A caller wanting
                // chronological order must reverse the list.
                val cursor = (db as SqlConnection).query(
                    "SELECT * FROM messages WHERE chatId = ? ORDER BY timestamp DESC LIMIT ?"
                )
                try {
                    cursor.bindString(1, chatId)
                    cursor.setLong(2, limit.toLong())
                    val indexId = androidx.room.util.a_2.j(cursor, "messageId")
                    val indexChatId = androidx.room.util.a_2.j(cursor, "chatId")
                    val indexSender = androidx.room.util.a_2.j(cursor, "sender")
                    val indexMessage = androidx.room.util.a_2.j(cursor, "content")
                    val indexTimestamp = androidx.room.util.a_2.j(cursor, "timestamp")
                    val indexOrderIndex = androidx.room.util.a_2.j(cursor, "orderIndex")
                    val indexRoleName = androidx.room.util.a_2.j(cursor, "roleName")
                    val indexProvider = androidx.room.util.a_2.j(cursor, "provider")
                    val indexModelName = androidx.room.util.a_2.j(cursor, "modelName")
                    val list = ArrayList<ChatMessage3>()
                    while (cursor.moveToNext()) {
                        list.add(
                            ChatMessage3(
                                messageId = cursor.getLong(indexId),
                                chatId = cursor.getString(indexChatId),
                                sender = cursor.getString(indexSender),
                                content = cursor.getString(indexMessage),
                                timestamp = cursor.getLong(indexTimestamp),
                                orderIndex = cursor.getLong(indexOrderIndex).toInt(),
                                roleName = cursor.getString(indexRoleName),
                                provider = cursor.getString(indexProvider),
                                modelName = cursor.getString(indexModelName)
                            )
                        )
                    }
                    list as Any
                } finally {
                    cursor.close()
                }
            }
        }
    }
}
