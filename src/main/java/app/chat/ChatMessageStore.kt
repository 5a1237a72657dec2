/*
 * Reads, inserts, edits and deletes rows of the messages table on a Room database. Each call runs
 * in Room's performSuspending, either read-only or as a transactional write. Rows become
 * ChatMessage3 objects through readMessages, which getChatMessages (via query) and
 * getMessageByTimestamp share. Limited reads are delegated to MessagesQuery and per-chat counts to
 * MessageCountsQuery.
 */
package app.chat

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.cylaria.data.model.ChatMessage3

class ChatMessageStore(val db: RoomDatabase) {
    /**
     * Serves both single inserts that return an id and inserts of a whole list.
     */
    val insertAdapter = ChatTableInsertAdapter(1)

    /** Messages of the chat, oldest first. */
    suspend fun getChatMessages(chatId: String): List<ChatMessage3> =
        performSuspending(db, true, false) { connection ->
            query(connection, "SELECT * FROM messages WHERE chatId = ? ORDER BY timestamp ASC", chatId)
        }

    suspend fun getMessagesForChat(chatId: String): List<ChatMessage3> = getChatMessages(chatId)

    /**
     * MessagesQuery returns Any?, so its list is cast back here. Direction 0 yields the oldest
     * limit messages in ascending time.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getChatMessagesAscLimit(chatId: String, limit: Int): List<ChatMessage3> =
        performSuspending(db, true, false, MessagesQuery(chatId, limit, 0)) as List<ChatMessage3>

    /**
     * Direction 1 yields the newest limit messages, newest first; with timestamps 1 to 5 and limit
     * 2 the result is 5, then 4.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getChatMessagesDescLimit(chatId: String, limit: Int): List<ChatMessage3> =
        performSuspending(db, true, false, MessagesQuery(chatId, limit, 1)) as List<ChatMessage3>

    suspend fun getMessageByTimestamp(chatId: String, timestamp: Long): ChatMessage3? =
        performSuspending(db, true, false) { connection ->
            val st = connection.prepare("SELECT * FROM messages WHERE chatId = ? AND timestamp = ? LIMIT 1")
            try {
                st.bindText(1, chatId)
                st.bindLong(2, timestamp)
                readMessages(st).firstOrNull()
            } finally {
                st.close()
            }
        }

    /**
     * Returns the id that insertAdapter reports for the new row.
     */
    suspend fun insertMessage(message: ChatMessage3): Long =
        performSuspending(db, false, true) { connection -> insertAdapter.insertAndReturnId(connection, message) }

    suspend fun insertMessages(messages: List<ChatMessage3>) {
        performSuspending(db, false, true) { connection -> insertAdapter.insert(connection, messages) }
    }

    /**
     * Only content changes; an unknown messageId changes nothing.
     */
    suspend fun updateMessageContent(content: String, messageId: Long) {
        performSuspending(db, false, true) { connection ->
            val st = connection.prepare("UPDATE messages SET content = ? WHERE messageId = ?")
            try {
                st.bindText(1, content)
                st.bindLong(2, messageId)
                st.step()
            } finally {
                st.close()
            }
        }
    }

    suspend fun clearChatMessages(chatId: String) {
        performSuspending(db, false, true) { connection ->
            val st = connection.prepare("DELETE FROM messages WHERE chatId = ?")
            try {
                st.bindText(1, chatId)
                st.step()
            } finally {
                st.close()
            }
        }
    }

    suspend fun deleteMessagesForChat(chatId: String) = clearChatMessages(chatId)

    suspend fun deleteMessageByTimestamp(chatId: String, timestamp: Long) {
        // Removes every message of the chat with exactly this timestamp, which may be more than
        // one row.
        deleteByTimestamp("DELETE FROM messages WHERE chatId = ? AND timestamp = ?", chatId, timestamp)
    }

    /** Deletes the message at [timestamp] and every later one. */
    suspend fun deleteMessagesFromTimestamp(chatId: String, timestamp: Long) {
        // With timestamps 10, 20 and 30 and a timestamp of 20, the messages at 20 and 30 are
        // removed.
        deleteByTimestamp("DELETE FROM messages WHERE chatId = ? AND timestamp >= ?", chatId, timestamp)
    }

    /** Number of messages of each chat that has any. */
    suspend fun getMessageCounts(): List<ChatMessageCount> = performSuspending(db, true, false, MessageCountsQuery())

    /**
     * Shared by the two timestamp deletes. sql must have the chat id as its first placeholder and
     * the timestamp as its second.
     */
    private suspend fun deleteByTimestamp(sql: String, chatId: String, timestamp: Long) {
        performSuspending(db, false, true) { connection ->
            val st = connection.prepare(sql)
            try {
                st.bindText(1, chatId)
                st.bindLong(2, timestamp)
                st.step()
            } finally {
                st.close()
            }
        }
    }

    /**
     * Binds the chat id to the only placeholder and decodes every row before the finally block
     * closes the statement.
     */
    private fun query(connection: SQLiteConnection, sql: String, chatId: String): List<ChatMessage3> {
        val st = connection.prepare(sql)
        try {
            st.bindText(1, chatId)
            return readMessages(st)
        } finally {
            st.close()
        }
    }

    /**
     * Column indices are found by name once and throw if a column is missing. orderIndex is read
     * as Long and narrowed with toInt.
     */
    private fun readMessages(st: SQLiteStatement): List<ChatMessage3> {
        val cMessageId = getColumnIndexOrThrow(st, "messageId")
        val cChatId = getColumnIndexOrThrow(st, "chatId")
        val cSender = getColumnIndexOrThrow(st, "sender")
        val cContent = getColumnIndexOrThrow(st, "content")
        val cTimestamp = getColumnIndexOrThrow(st, "timestamp")
        val cOrderIndex = getColumnIndexOrThrow(st, "orderIndex")
        val cRoleName = getColumnIndexOrThrow(st, "roleName")
        val cProvider = getColumnIndexOrThrow(st, "provider")
        val cModelName = getColumnIndexOrThrow(st, "modelName")
        val result = mutableListOf<ChatMessage3>()
        while (st.step()) {
            result.add(
                ChatMessage3(
                    messageId = st.getLong(cMessageId),
                    chatId = st.getText(cChatId),
                    sender = st.getText(cSender),
                    content = st.getText(cContent),
                    timestamp = st.getLong(cTimestamp),
                    orderIndex = st.getLong(cOrderIndex).toInt(),
                    roleName = st.getText(cRoleName),
                    provider = st.getText(cProvider),
                    modelName = st.getText(cModelName)
                )
            )
        }
        return result
    }
}

/** The query of [ChatMessageStore.getMessageCounts], which data/repository's MessageCountsLoader runs too. */
class MessageCountsQuery : (SQLiteConnection) -> List<ChatMessageCount> {
    override fun invoke(connection: SQLiteConnection): List<ChatMessageCount> {
        // A chat with no messages produces no row, so it is absent from the list rather than
        // counted as 0.
        val st = connection.prepare("SELECT chatId, COUNT(*) AS count FROM messages GROUP BY chatId")
        try {
            val result = mutableListOf<ChatMessageCount>()
            while (st.step()) {
                // Column 0 is chatId and column 1 the count, following the order of the select.
                result.add(ChatMessageCount(st.getText(0), st.getLong(1).toInt()))
            }
            return result
        } finally {
            st.close()
        }
    }
}
