/*
 * Runs one of two update shapes on the SQLiteConnection passed in as the argument, closing the
 * prepared statement even when binding or stepping throws. Variants 0 and 1 run caller-supplied
 * SQL with value and updatedAt at 1 and 2 and a variable list of ids after them, returning the
 * changed-row count; any other variant writes workspace and workspaceEnv for one chat and returns
 * Unit.
 */
package app.chat

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

class ChatBulkUpdateQuery(
    @JvmField val text: String?,
    @JvmField val value: String?,
    @JvmField val updatedAt: Long,
    @JvmField val target: Any?,
    @JvmField val variant: Int
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        when(variant) {
            0 -> {
                // text holds the SQL, target the ids bound from index 3 on
                val ids = target as List<*>
                val connection = argument as SQLiteConnection
                val _stmt = connection.prepare(text!!)
                return try {
                    if (value == null) {
                        _stmt.bindNull(1)
                    } else {
                        _stmt.bindText(1, value)
                    }
                    _stmt.bindLong(2, updatedAt)
                    var _argIndex = 3
                    for (_item in ids) {
                        _stmt.bindText(_argIndex, _item as String)
                        _argIndex ++
                    }
                    _stmt.step()
                    // The count is read from the connection right after step and before close.
                    getTotalChangedRows(connection)
                } finally {
                    _stmt.close()
                }
            }
            // Variant 1 runs exactly the same steps as variant 0.
            1 -> {
                val ids = target as List<*>
                val connection = argument as SQLiteConnection
                val _stmt = connection.prepare(text!!)
                return try {
                    if (value == null) {
                        _stmt.bindNull(1)
                    } else {
                        _stmt.bindText(1, value)
                    }
                    _stmt.bindLong(2, updatedAt)
                    var _argIndex = 3
                    for (_item in ids) {
                        _stmt.bindText(_argIndex, _item as String)
                        _argIndex ++
                    }
                    _stmt.step()
                    getTotalChangedRows(connection)
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                // Here text is the workspace and value the workspaceEnv; either may be null and is
                // then written as SQL NULL.
                val chatId = target as String
                val connection = argument as SQLiteConnection
                val _stmt = connection.prepare("UPDATE chats SET `workspace` = ?, `workspaceEnv` = ?, updatedAt = ? WHERE id = ?")
                try {
                    if (text == null) {
                        _stmt.bindNull(1)
                    } else {
                        _stmt.bindText(1, text)
                    }
                    if (value == null) {
                        _stmt.bindNull(2)
                    } else {
                        _stmt.bindText(2, value)
                    }
                    _stmt.bindLong(3, updatedAt)
                    _stmt.bindText(4, chatId)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
        }
        return Unit
    }
}
