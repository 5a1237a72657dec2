package messages

/** State of an agent chat message. */
enum class MessageStatus {
    WORKING,
    DONE,
    ERROR
}
