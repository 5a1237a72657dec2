package app.chat

import androidx.room.RoomDatabase
import androidx.room.util.a_2
import com.cylaria.ui.features.packages.screens.ToolArgumentMapper

/**
 * Reads and clears messages by chatId. Its InsertAdapter takes 1, while ChatDao's takes 0.
 */
class ChatMessageStore(val db: RoomDatabase) {
    val insertAdapter = InsertAdapter(1)

    suspend fun getChatMessages(chatId:String): Any? =
        a_2.n(db, true, false, ToolArgumentMapper(chatId, 6))

    suspend fun clearChatMessages(chatId:String) {
        a_2.n(db, false, true, ToolArgumentMapper(chatId, 5))
    }

}
