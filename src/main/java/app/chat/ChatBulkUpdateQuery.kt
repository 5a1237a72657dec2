package app.chat

class ChatBulkUpdateQuery(
    @JvmField val text: String?,
    @JvmField val value: String?,
    @JvmField val updatedAt: Long,
    @JvmField val target: Any?,
    @JvmField val variant: Int
) : qi.k_2<Any?, Any?> {
    override fun invoke(argument: Any?): Any? {
        when(variant) {
            // Variants 0 and 1 bind identically; text must hold exactly 2 + ids.size placeholders.
            0 -> {
                // text holds the SQL, target the ids bound from index 3 on
                val ids = target as List<*>
                val connection = argument as b5.a_2
                val _stmt = connection.y1(text!!)
                return try {
                    if (value == null) {
                        _stmt.u(1)
                    } else {
                        _stmt.Y(1, value)
                    }
                    _stmt.q(2, updatedAt)
                    // Ids fill placeholders from 3 on: three ids go to 3, 4 and 5. An empty list
                    // binds only the first two. A non-String item throws ClassCastException.
                    var _argIndex = 3
                    for (_item in ids) {
                        _stmt.Y(_argIndex, _item as String)
                        _argIndex ++
                    }
                    _stmt.q1()
                    // Returns the count of changed rows, not Unit.
                    androidx.room.util.a_2.l(connection)
                } finally {
                    _stmt.close()
                }
            }
            1 -> {
                val ids = target as List<*>
                val connection = argument as b5.a_2
                val _stmt = connection.y1(text!!)
                return try {
                    if (value == null) {
                        _stmt.u(1)
                    } else {
                        _stmt.Y(1, value)
                    }
                    _stmt.q(2, updatedAt)
                    var _argIndex = 3
                    for (_item in ids) {
                        _stmt.Y(_argIndex, _item as String)
                        _argIndex ++
                    }
                    _stmt.q1()
                    androidx.room.util.a_2.l(connection)
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                // Here text and value are the workspace and its environment; either may be null,
                // which clears that column.
                val chatId = target as String
                val connection = argument as b5.a_2
                val _stmt = connection.y1("UPDATE chats SET `workspace` = ?, `workspaceEnv` = ?, updatedAt = ? WHERE id = ?")
                try {
                    if (text == null) {
                        _stmt.u(1)
                    } else {
                        _stmt.Y(1, text)
                    }
                    if (value == null) {
                        _stmt.u(2)
                    } else {
                        _stmt.Y(2, value)
                    }
                    _stmt.q(3, updatedAt)
                    _stmt.Y(4, chatId)
                    _stmt.q1()
                } finally {
                    _stmt.close()
                }
            }
        }
        return Unit
    }
}
