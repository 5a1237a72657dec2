package app.model.serial

/** File formats the chat history can be exported in. */
enum class ExportFormat {
    /** The app's own JSON backup (a list of ChatHistory). */
    JSON,
    /** One Markdown file per chat, zipped. */
    ZIP,
    HTML,
    TXT,
    SEMANTIC_JSON;

    companion object {
        /** The zipped Markdown export under the name the format pickers use. */
        @JvmField
        val MARKDOWN: ExportFormat = ZIP
    }
}
