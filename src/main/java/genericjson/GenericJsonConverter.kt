package genericjson

import chat.importer.ConversationImporter
import com.cylaria.data.model.ChatHistory

/** Reads any JSON of conversations or role/content messages (Claude's export among them). */
class GenericJsonConverter(private val flags: Int) {
    fun convert(content: String): List<ChatHistory> = ConversationImporter.importFrom(content)
}
