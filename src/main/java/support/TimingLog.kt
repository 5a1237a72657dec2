package support

/** Builds the role/content pairs of a chat history. */
object TimingLog {
    /** Appends the message [content] of [role] to [history]. */
    fun addMessage(role: String, content: String, history: MutableList<Pair<String, String>>) {
        history.add(role to content)
    }
}
