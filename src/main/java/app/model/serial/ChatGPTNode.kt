package app.model.serial

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One entry of a conversation's "mapping" in the export: the message it nests (none for the root),
 * its parent's id and its children's ids.
 */
@Serializable
@SerialName("com.cylaria.data.converter.ChatGPTNode")
data class ChatGPTNode(
    @SerialName("id") val id: String? = null,
    @SerialName("message") val message: ChatGPTMessage? = null,
    @SerialName("parent") val parent: String? = null,
    @SerialName("children") val children: List<String> = emptyList()
)
