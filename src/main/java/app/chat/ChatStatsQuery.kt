/*
 * Writes a chat's title, token counts, window size and updatedAt in one UPDATE keyed by chatId;
 * the Int counts are widened to Long for binding, and the statement is closed in finally even when
 * binding or stepping fails.
 */
package app.chat

import androidx.sqlite.SQLiteConnection

class ChatStatsQuery(
    @JvmField val updatedAt: Long,
    @JvmField val title: String,
    @JvmField val inputTokens: Int,
    @JvmField val outputTokens: Int,
    @JvmField val currentWindowSize: Int,
    @JvmField val chatId: String
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        val connection = argument as SQLiteConnection
        val _stmt = connection.prepare("UPDATE chats SET updatedAt = ?, title = ?, inputTokens = ?, outputTokens = ?, currentWindowSize = ? WHERE id = ?")
        try {
            _stmt.bindLong(1, updatedAt)
            _stmt.bindText(2, title)
            _stmt.bindLong(3, inputTokens.toLong())
            _stmt.bindLong(4, outputTokens.toLong())
            _stmt.bindLong(5, currentWindowSize.toLong())
            _stmt.bindText(6, chatId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
        return Unit
    }
}
