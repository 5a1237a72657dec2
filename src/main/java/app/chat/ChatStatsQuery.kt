package app.chat

class ChatStatsQuery(
    @JvmField val updatedAt: Long,
    @JvmField val title: String,
    @JvmField val inputTokens: Int,
    @JvmField val outputTokens: Int,
    @JvmField val currentWindowSize: Int,
    @JvmField val chatId: String
) : qi.k_2<Any?, Any?> {
    override fun invoke(argument: Any?): Any? {
        val connection = argument as b5.a_2
        // The Int counters are widened to Long when bound. Placeholders follow the SET order, with
        // chatId last for the WHERE.
        val _stmt = connection.y1("UPDATE chats SET updatedAt = ?, title = ?, inputTokens = ?, outputTokens = ?, currentWindowSize = ? WHERE id = ?")
        try {
            _stmt.q(1, updatedAt)
            _stmt.Y(2, title)
            _stmt.q(3, inputTokens.toLong())
            _stmt.q(4, outputTokens.toLong())
            _stmt.q(5, currentWindowSize.toLong())
            _stmt.Y(6, chatId)
            _stmt.q1()
        } finally {
            _stmt.close()
        }
        return Unit
    }
}
