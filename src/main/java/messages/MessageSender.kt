package messages

/** Who wrote an agent chat message. */
enum class MessageSender {
    USER,
    AI
}
