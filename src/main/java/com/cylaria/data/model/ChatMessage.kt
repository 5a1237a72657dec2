package com.cylaria.data.model

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One message of a chat. sender is "user", "ai", "system" or "summary"; roleName is the character
 * or user name shown for it; provider and modelName say which model wrote an AI message. While a
 * reply streams in, contentStream carries its chunks and content holds what has arrived so far.
 */
@Serializable
data class ChatMessage(
    val sender: String,
    var content: String = "",
    val timestamp: Long = System.currentTimeMillis(),
    val roleName: String = "",
    val provider: String = "",
    val modelName: String = "",
    @Transient val contentStream: Flow<String>? = null
) {
    /**
     * A message by role, as CharacterChatCreator writes a card's greeting; the chat keys its
     * messages by timestamp, so [id] and [uniqueId] are not kept.
     */
    constructor(role: String, content: String, timestamp: Long, name: String, id: String, uniqueId: String) :
        this(sender = role, content = content, timestamp = timestamp, roleName = name)

    /** The message's id: its timestamp, as the chat's rows key it. */
    val id: String get() = timestamp.toString()

    /** Who wrote the message: "user", "ai", "system" or "summary" (the [sender]). */
    val role: String get() = sender

    /** A message by role with the reply's provider and model, as MessageProcessingJob writes each sentence. */
    constructor(role: String, content: String, roleName: String, provider: String, modelName: String, timestamp: Long) :
        this(sender = role, content = content, timestamp = timestamp, roleName = roleName, provider = provider, modelName = modelName)
}

/** A second name for [ChatMessage]. */
typealias ChatMessage2 = ChatMessage
