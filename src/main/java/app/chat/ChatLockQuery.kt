/*
 * Sets one chat's locked flag and updatedAt over the SQLiteConnection argument, returning Unit.
 */
package app.chat

import androidx.sqlite.SQLiteConnection

class ChatLockQuery(
    @JvmField val updatedAt: Long,
    @JvmField val chatId: String,
    @JvmField val locked: Boolean
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        // The flag is stored as 1 or 0, the same encoding the insert adapter uses for locked.
        val _tmp = if (locked) 1 else 0
        val connection = argument as SQLiteConnection
        val _stmt = connection.prepare("UPDATE chats SET locked = ?, updatedAt = ? WHERE id = ?")
        val _tmpLong = _tmp.toLong()
        try {
            _stmt.bindLong(1, _tmpLong)
            _stmt.bindLong(2, updatedAt)
            _stmt.bindText(3, chatId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
        return Unit
    }
}
