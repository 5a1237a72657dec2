/*
 * Serializable message author; decoding fails without a role, while a missing name becomes null.
 */
package app.model.serial

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cylaria.data.converter.ChatGPTAuthor")
data class ChatGPTAuthor(
    @SerialName("role") val role: String,
    @SerialName("name") val name: String? = null
)
