/*
 * Holds a tool result that pairs a matched count with the chat found, if any, and bases equality
 * and hashing on both fields.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
class ChatMatch(
    val matched: Int,
    val chat: Chat?
) : ToolOutput() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatMatch) return false
        if (matched != other.matched) return false
        if (chat != other.chat) return false
        return true
    }

    override fun hashCode(): Int {
        var result = matched.hashCode()
        result = 31 * result + (chat?.hashCode() ?: 0)
        return result
    }

    /**
     * chat is a val, so after the null check chat.title can be read without a safe call. A null
     * chat produces the no-chat text.
     */
    override fun toString(): String {
        return if (chat != null) {
            "Found chat (" + chat.title + ") (matched=" + matched + ")"
        } else {
            "No chat found (matched=" + matched + ")"
        }
    }
}
