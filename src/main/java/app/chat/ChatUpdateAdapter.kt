package app.chat

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.cylaria.data.model.ChatEntity

/** Room's @Update adapter for chats: rewrites every column of the row with the entity's id. */
class ChatUpdateAdapter : EntityDeleteOrUpdateAdapter<ChatEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `chats` SET `id` = ?,`title` = ?,`createdAt` = ?,`updatedAt` = ?,`inputTokens` = ?,`outputTokens` = ?,`currentWindowSize` = ?,`group` = ?,`displayOrder` = ?,`workspace` = ?,`workspaceEnv` = ?,`parentChatId` = ?,`characterCardName` = ?,`locked` = ?,`source` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: ChatEntity) {
        // Placeholders 1 to 15 are the columns in insert order; 16 is the WHERE key.
        ChatTableInsertAdapter(0).bindChat(statement, entity)
        statement.bindText(16, entity.id)
    }
}
