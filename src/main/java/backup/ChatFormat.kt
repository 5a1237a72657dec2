package backup

/**
 * Formats chat history can be imported from. ChatHistoryRepository.parseChatHistory picks the
 * converter by ordinal, so the order of the constants is fixed.
 */
enum class ChatFormat {
    /** The app's own backup: a JSON array of ChatHistory. */
    CYLARIA,
    /** ChatGPT's conversations.json. */
    CHATGPT,
    /** ChatBox's exported JSON. */
    CHATBOX,
    /** Claude's export, read as generic JSON. */
    CLAUDE,
    /** The app's Markdown export. */
    MARKDOWN,
    /** Any JSON holding conversations or role/content messages. */
    GENERIC_JSON
}
