/*
 * Optional message metadata; both fields default to null, so an absent flag stays distinct from
 * false.
 */
package app.model.serial

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cylaria.data.converter.ChatGPTMetadata")
data class ChatGPTMetadata(
    @SerialName("model_slug") val model_slug: String? = null,
    @SerialName("is_user_system_message") val is_user_system_message: Boolean? = null
)
