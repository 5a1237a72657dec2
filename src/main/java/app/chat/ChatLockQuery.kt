package app.chat

class ChatLockQuery(
    @JvmField val updatedAt: Long,
    @JvmField val chatId: String,
    @JvmField val locked: Boolean
) : qi.k_2<Any?, Any?> {
    override fun invoke(argument: Any?): Any? {
        // Stored as 1 or 0, the same encoding the insert adapter writes and that `locked = 1`
        // tests elsewhere.
        val _tmp = if (locked) 1 else 0
        val connection = argument as b5.a_2
        val _stmt = connection.y1("UPDATE chats SET locked = ?, updatedAt = ? WHERE id = ?")
        val _tmpLong = _tmp.toLong()
        try {
            _stmt.q(1, _tmpLong)
            _stmt.q(2, updatedAt)
            _stmt.Y(3, chatId)
            _stmt.q1()
        } finally {
            _stmt.close()
        }
        return Unit
    }
}
