package app.model.serial

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The sixth class of the ChatGPT export format, whose serializer TripleSerializerProvider holds. No
 * code names its members.
 */
@Serializable
@SerialName("com.cylaria.data.converter.ChatGPTNode")
class ChatGPTNode
