/*
 * Runs one statement on the chats table over the SQLiteConnection argument and returns Unit.
 * Variant 0 moves every chat whose group equals match into group; any other variant deletes
 * unlocked chats in group whose characterCardName equals match, leaving locked ones in place.
 */
package app.chat

import androidx.sqlite.SQLiteConnection

class ChatGroupQuery(
    @JvmField val group: String,
    @JvmField val match: String,
    @JvmField val variant: Int
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        when(variant) {
            0 -> {
                val connection = argument as SQLiteConnection
                val _stmt = connection.prepare("UPDATE chats SET `group` = ? WHERE `group` = ?")
                try {
                    _stmt.bindText(1, group)
                    _stmt.bindText(2, match)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                val connection = argument as SQLiteConnection
                // locked = 0 spares locked chats; ChatUpdateQuery variant 0 matches the same group
                // and card with locked = 1.
                val _stmt = connection.prepare("DELETE FROM chats WHERE `group` = ? AND characterCardName = ? AND locked = 0")
                try {
                    _stmt.bindText(1, group)
                    _stmt.bindText(2, match)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
        }
        return Unit
    }
}
