/*
 * Reads a bounded number of one chat's messages, oldest first or newest first, as a function
 * object that performSuspending can run on a connection. The direction set at construction chooses
 * between two statements that differ only in ORDER BY. Both bind the chat id and the limit, map
 * each row to a ChatMessage3, and return the list typed as Any?, which callers cast back. The
 * argument must be an SQLiteConnection, or the cast fails.
 */
package app.chat

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.cylaria.data.model.ChatMessage3

// direction 0 reads the oldest messages first, any other value the newest first
class MessagesQuery(
    val chatId: String,
    val limit: Int,
    val direction: Int
) : (Any?) -> Any? {
    /**
     * Both branches decode rows the same way and differ only in sort direction, so any change to
     * the column mapping must be made in both.
     */
    override operator fun invoke(db: Any?): Any? {
        return when (direction) {
            0 -> {
                // With timestamps 100, 200 and 300 and limit 2, this branch returns 100, then 200.
                val cursor = (db as SQLiteConnection).prepare(
                    "SELECT * FROM messages WHERE chatId = ? ORDER BY timestamp ASC LIMIT ?"
                )
                try {
                    cursor.bindText(1, chatId)
                    // The limit is bound as a 64-bit integer. In SQLite a negative LIMIT imposes
                    // no bound, and 0 returns an empty list.
                    cursor.bindLong(2, limit.toLong())
                    // Indices are resolved after binding and before the first step, so a missing
                    // column throws before any row is read.
                    val indexId = getColumnIndexOrThrow(cursor, "messageId")
                    val indexChatId = getColumnIndexOrThrow(cursor, "chatId")
                    val indexSender = getColumnIndexOrThrow(cursor, "sender")
                    val indexMessage = getColumnIndexOrThrow(cursor, "content")
                    val indexTimestamp = getColumnIndexOrThrow(cursor, "timestamp")
                    val indexOrderIndex = getColumnIndexOrThrow(cursor, "orderIndex")
                    val indexRoleName = getColumnIndexOrThrow(cursor, "roleName")
                    val indexProvider = getColumnIndexOrThrow(cursor, "provider")
                    val indexModelName = getColumnIndexOrThrow(cursor, "modelName")
                    val list = ArrayList<ChatMessage3>()
                    while (cursor.step()) {
                        list.add(
                            ChatMessage3(
                                messageId = cursor.getLong(indexId),
                                chatId = cursor.getText(indexChatId),
                                sender = cursor.getText(indexSender),
                                content = cursor.getText(indexMessage),
                                timestamp = cursor.getLong(indexTimestamp),
                                orderIndex = cursor.getLong(indexOrderIndex).toInt(),
                                roleName = cursor.getText(indexRoleName),
                                provider = cursor.getText(indexProvider),
                                modelName = cursor.getText(indexModelName)
                            )
                        )
                    }
                    // The list is returned as Any so the function fits its (Any?) -> Any? type.
                    list as Any
                } finally {
                    // Closing in finally releases the statement even when decoding throws.
                    cursor.close()
                }
            }

            else -> {
                // With timestamps 100, 200 and 300 and limit 2, this branch returns 300, then 200.
                val cursor = (db as SQLiteConnection).prepare(
                    "SELECT * FROM messages WHERE chatId = ? ORDER BY timestamp DESC LIMIT ?"
                )
                try {
                    cursor.bindText(1, chatId)
                    cursor.bindLong(2, limit.toLong())
                    val indexId = getColumnIndexOrThrow(cursor, "messageId")
                    val indexChatId = getColumnIndexOrThrow(cursor, "chatId")
                    val indexSender = getColumnIndexOrThrow(cursor, "sender")
                    val indexMessage = getColumnIndexOrThrow(cursor, "content")
                    val indexTimestamp = getColumnIndexOrThrow(cursor, "timestamp")
                    val indexOrderIndex = getColumnIndexOrThrow(cursor, "orderIndex")
                    val indexRoleName = getColumnIndexOrThrow(cursor, "roleName")
                    val indexProvider = getColumnIndexOrThrow(cursor, "provider")
                    val indexModelName = getColumnIndexOrThrow(cursor, "modelName")
                    val list = ArrayList<ChatMessage3>()
                    while (cursor.step()) {
                        list.add(
                            ChatMessage3(
                                messageId = cursor.getLong(indexId),
                                chatId = cursor.getText(indexChatId),
                                sender = cursor.getText(indexSender),
                                content = cursor.getText(indexMessage),
                                timestamp = cursor.getLong(indexTimestamp),
                                orderIndex = cursor.getLong(indexOrderIndex).toInt(),
                                roleName = cursor.getText(indexRoleName),
                                provider = cursor.getText(indexProvider),
                                modelName = cursor.getText(indexModelName)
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
