package app.chat

class ChatGroupQuery(
    @JvmField val group: String,
    @JvmField val match: String,
    @JvmField val variant: Int
) : qi.k_2<Any?, Any?> {
    override fun invoke(argument: Any?): Any? {
        when(variant) {
            0 -> {
                val connection = argument as b5.a_2
                // match is the old group name: every chat in it moves to group, whatever its lock
                // state.
                val _stmt = connection.y1("UPDATE chats SET `group` = ? WHERE `group` = ?")
                try {
                    _stmt.Y(1, group)
                    _stmt.Y(2, match)
                    _stmt.q1()
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                val connection = argument as b5.a_2
                // Only unlocked chats are deleted; locked chats in the same group and card stay.
                val _stmt = connection.y1("DELETE FROM chats WHERE `group` = ? AND characterCardName = ? AND locked = 0")
                try {
                    _stmt.Y(1, group)
                    _stmt.Y(2, match)
                    _stmt.q1()
                } finally {
                    _stmt.close()
                }
            }
        }
        return Unit
    }
}
