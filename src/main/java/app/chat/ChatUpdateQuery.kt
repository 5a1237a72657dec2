/*
 * Runs one UPDATE on chats over the SQLiteConnection argument, chosen by variant, with value and
 * key as the string inputs and updatedAt stamped on each changed row. Variants 0 and 1 clear the
 * group of chats in group value whose characterCardName is key, 2 sets one chat's
 * characterCardName, 3 renames a characterCardName across chats and returns the changed-row count,
 * and the rest set one chat's title. Every variant except 3 returns Unit.
 */
package app.chat

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

class ChatUpdateQuery : (Any?) -> Any? {
    @JvmField val variant: Int
    @JvmField val updatedAt: Long
    @JvmField val value: String?
    @JvmField val key: String

    constructor(updatedAt: Long, value: String?, key: String, variant: Int) {
        this.variant = variant
        this.updatedAt = updatedAt
        this.value = value
        this.key = key
    }

    /**
     * Same fields as the first constructor with value and updatedAt swapped in the parameter list,
     * so callers may pass either order.
     */
    constructor(value: String?, updatedAt: Long, key: String, variant: Int) {
        this.variant = variant
        this.value = value
        this.updatedAt = updatedAt
        this.key = key
    }

    override fun invoke(argument: Any?): Any? {
        when(variant) {
            0 -> {
                val connection = argument as SQLiteConnection
                // Limited to locked = 1, the rows ChatGroupQuery's delete leaves alone; variant 1
                // drops that filter.
                val _stmt = connection.prepare("UPDATE chats SET `group` = NULL, updatedAt = ? WHERE `group` = ? AND characterCardName = ? AND locked = 1")
                try {
                    _stmt.bindLong(1, updatedAt)
                    // value!! throws on null in variants 0, 1, 3 and the title variant; only
                    // variant 2 accepts null, writing SQL NULL.
                    _stmt.bindText(2, value!!)
                    _stmt.bindText(3, key)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
            1 -> {
                val connection = argument as SQLiteConnection
                val _stmt = connection.prepare("UPDATE chats SET `group` = NULL, updatedAt = ? WHERE `group` = ? AND characterCardName = ?")
                try {
                    _stmt.bindLong(1, updatedAt)
                    _stmt.bindText(2, value!!)
                    _stmt.bindText(3, key)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
            2 -> {
                val connection = argument as SQLiteConnection
                // Here key is a chat id, while in variants 0, 1 and 3 it is a characterCardName.
                val _stmt = connection.prepare("UPDATE chats SET characterCardName = ?, updatedAt = ? WHERE id = ?")
                try {
                    if (value == null) {
                        _stmt.bindNull(1)
                    } else {
                        _stmt.bindText(1, value)
                    }
                    _stmt.bindLong(2, updatedAt)
                    _stmt.bindText(3, key)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
            3 -> {
                val connection = argument as SQLiteConnection
                val _stmt = connection.prepare("UPDATE chats SET characterCardName = ?, updatedAt = ? WHERE characterCardName = ?")
                // Returns the number of changed rows
                return try {
                    _stmt.bindText(1, value!!)
                    _stmt.bindLong(2, updatedAt)
                    _stmt.bindText(3, key)
                    _stmt.step()
                    getTotalChangedRows(connection)
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                val connection = argument as SQLiteConnection
                val _stmt = connection.prepare("UPDATE chats SET title = ?, updatedAt = ? WHERE id = ?")
                try {
                    _stmt.bindText(1, value!!)
                    _stmt.bindLong(2, updatedAt)
                    _stmt.bindText(3, key)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
        }
        return Unit
    }
}
