/*
 * Message body for serialization; decoding requires content_type, and an absent parts list becomes
 * empty.
 */
package app.model.serial

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cylaria.data.converter.ChatGPTContent")
data class ChatGPTContent(
    @SerialName("content_type") val content_type: String,
    @SerialName("parts") val parts: List<String> = emptyList()
)
