package app.chat

import androidx.room.RoomDatabase
import androidx.room.util.a_2
import com.cylaria.data.model.ChatEntity
import com.cylaria.ui.common.markdown.ChatDatabaseAction
import com.cylaria.ui.features.packages.screens.ToolArgumentMapper
import com.cylaria.ui.theme.SwitchingLambda

/**
 * Each update here stamps updatedAt with the wall-clock milliseconds taken when the method is
 * called.
 */
class ChatDao(val db: RoomDatabase) {
    val insertAdapter = InsertAdapter(0)
    val chatAdapter = ChatUpdateAdapter()

    suspend fun getChatSuspend(chatId: String): Any? =
        a_2.n(db, true, false, ToolArgumentMapper(chatId, 3))

    suspend fun updateChatName(chatId: String, name: String) {
        val updatedAt = System.currentTimeMillis()
        a_2.n(db, false, true, ChatUpdateAction(updatedAt, chatId, name, 1))
    }

    suspend fun updateChatModel(chatId: String, model: String) {
        val updatedAt = System.currentTimeMillis()
        a_2.n(db, false, true, ChatUpdateAction(updatedAt, chatId, model, 0))
    }

    suspend fun updateChatPinState(chatId: String, isPinned: Boolean) {
        val updatedAt = System.currentTimeMillis()
        a_2.n(db, false, true, ChatFlagAction(updatedAt, chatId, isPinned))
    }

    suspend fun updateChatTimestamp(chatId: String) {
        val updatedAt = System.currentTimeMillis()
        a_2.n(db, false, true, ChatDatabaseAction(updatedAt, chatId, 2))
    }

    suspend fun updateChat(chatId: String) {
        val updatedAt = System.currentTimeMillis()
        a_2.n(db, false, true, ChatDatabaseAction(updatedAt, chatId, 1))
    }

    /**
     * Unlike the update methods, the timestamp comes from the caller and is not taken from the
     * clock here.
     */
    suspend fun insertMessage(chatId: String,message: String, timestamp: Long,
                              inputTokens: Int,
                              outputTokens: Int,
                              currentWindowSize: Int
    ) {
        a_2.n(
            db, false, true,
            MessageInsertAction(timestamp, message, inputTokens, outputTokens, currentWindowSize, chatId)
        )
    }

    /**
     * ChatEntity is passed whole, so any ids and timestamps must already be set by the caller.
     */
    suspend fun insertChat(chat: ChatEntity) {
        a_2.n(db, false, true, SwitchingLambda(9, this, chat))
    }

    suspend fun updateChatFolder(chatId: String, folder: String?) {
        val updatedAt = System.currentTimeMillis()
        a_2.n(db, false, true, ChatUpdateAction(folder, updatedAt, chatId, 2))
    }

    suspend fun updateChatMetadata(chatId: String, metadataJson: String) {
        val updatedAt = System.currentTimeMillis()
        a_2.n(db, false, true, ChatUpdateAction(metadataJson, updatedAt, chatId, 4))
    }

    suspend fun updateChatSettings(chatId: String, first: String, second: String) {
        val updatedAt = System.currentTimeMillis()
        a_2.n(db, false, true, ChatBatchUpdateAction(first, second, updatedAt, chatId, 2))
    }

    suspend fun updateChatsGroup(ids: List<String>, group: String): Any? {
        val updatedAt = System.currentTimeMillis()
        val builder = StringBuilder()
        // `group` is backquoted because GROUP is an SQL keyword. Bind order is group, then
        // updatedAt, then each id in list order.
        builder.append("UPDATE chats SET `group` = ?, updatedAt = ? WHERE id IN (")
        // One placeholder per id in the IN list
        a_2.a(ids.size, builder)
        // The list must be closed after the placeholders. Three ids give "... IN (?,?,?)" with
        // five bound values in all.
        val sql = builder.append(")").toString()
        return a_2.n(db, false, true, ChatBatchUpdateAction(sql, group, updatedAt, ids, 1))
    }

    suspend fun updateCharacterCardName(ids: List<String>, characterCardName: String?): Any? {
        val updatedAt = System.currentTimeMillis()
        val builder = StringBuilder()
        // Same bind order as the group update: characterCardName, then updatedAt, then the ids.
        builder.append("UPDATE chats SET characterCardName = ?, updatedAt = ? WHERE id IN (")
        // One placeholder per id in the IN list
        a_2.a(ids.size, builder)
        val sql = builder.append(")").toString()
        return a_2.n(db, false, true, ChatBatchUpdateAction(sql, characterCardName, updatedAt, ids, 0))
    }
}
