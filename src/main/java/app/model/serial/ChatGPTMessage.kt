/*
 * Serializable message nesting author, content and metadata; only author is required when
 * decoding, the others default to null, and a missing create_time to 0.
 */
package app.model.serial

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cylaria.data.converter.ChatGPTMessage")
data class ChatGPTMessage(
    @SerialName("id") val id: String? = null,
    @SerialName("author") val author: ChatGPTAuthor,
    @SerialName("content") val content: ChatGPTContent? = null,
    @SerialName("create_time") val create_time: Long = 0L,
    @SerialName("metadata") val metadata: ChatGPTMetadata? = null
)
