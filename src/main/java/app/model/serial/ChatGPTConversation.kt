/*
 * Serializable conversation holding messages in a string-keyed map, not an ordered list. Every
 * field has a default, so absent times decode as 0 and absent strings as null.
 */
package app.model.serial

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cylaria.data.converter.ChatGPTConversation")
data class ChatGPTConversation(
    @SerialName("id") val id: String? = null,
    @SerialName("title") val title: String? = null,
    @SerialName("create_time") val create_time: Long = 0L,
    @SerialName("update_time") val update_time: Long = 0L,
    @SerialName("mapping") val mapping: Map<String, ChatGPTMessage> = emptyMap(),
    @SerialName("current_node") val current_node: String? = null
)
