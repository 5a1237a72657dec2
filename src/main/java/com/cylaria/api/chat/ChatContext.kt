package com.cylaria.api.chat

/** The conversation a request runs over: its turns as (role, content) pairs. */
class ChatContext(val messages: ArrayList<Pair<String, String>>) {
    /** The turns under the name the continuation helpers read them by. */
    val history: MutableList<Pair<String, String>> get() = messages

    /** The reply being received. */
    val builder = StringBuilder()

    /** The model's answer to a tool result, as it streams in (ToolResultProcessor). */
    val buffer = StringBuilder()

    /** The reply's text with the part kept from a truncated reply in front (StreamResponseCoroutine). */
    val coreHelper = ReplyAccumulator()

    /** The whole answer so far, as the chat shows it while it streams (ToolResultProcessor). */
    val sink = ReplySink()
}

/** Gathers a reply's chunks behind a prefix. */
class ReplyAccumulator {
    private val text = StringBuilder()

    val content: String get() = text.toString()

    fun appendChunk(chunk: String) {
        text.append(chunk)
    }

    fun resetState() {
        text.setLength(0)
    }

    /** Puts [prefix] in front of what was gathered. */
    fun setPrefix(prefix: String) {
        text.insert(0, prefix)
    }
}

/** The latest whole text of a streaming answer. */
class ReplySink {
    @Volatile
    var chatChunk: String = ""
        private set

    fun update(chatChunk: String) {
        this.chatChunk = chatChunk
    }
}
