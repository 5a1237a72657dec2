/*
 * Supplies Room an insert statement and its bindings for one of four targets chosen by variant:
 * chats, ChatMessageEntity rows, token usage records and ChatMessage rows. createQuery and bind
 * must agree for the same variant, since bind fills placeholders by position. The Converters
 * constructor selects variant 3 and does not keep its argument.
 */
package app.chat

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.cylaria.data.model.ChatEntity
import com.cylaria.data.model.ChatMessageEntity
import com.cylaria.data.model.TokenUsageRecord
import messages.ChatMessage
import messages.Converters

public class ChatTableInsertAdapter(
    @JvmField val variant: Int
) : EntityInsertAdapter<Any>() {

    public constructor(converters: Converters) : this(3)

    public override fun bind(
        statement: SQLiteStatement,
        entity: Any
    ) {
        // A wrong entity type for the variant fails the cast.
        when (variant) {
            0 -> bindChat(statement, entity as ChatEntity)
            1 -> {
                val message = entity as ChatMessageEntity
                // messageId goes into nullif(?, 0), so 0 leaves the key NULL for SQLite to assign,
                // while any other value under INSERT OR REPLACE overwrites the row holding that
                // key.
                statement.bindLong(1, message.messageId)
                statement.bindText(2, message.chatId)
                statement.bindText(3, message.sender)
                statement.bindText(4, message.content)
                statement.bindLong(5, message.timestamp)
                statement.bindLong(6, message.orderIndex.toLong())
                statement.bindText(7, message.roleName)
                statement.bindText(8, message.provider)
                statement.bindText(9, message.modelName)
            }
            2 -> {
                val record = entity as TokenUsageRecord
                // The id is always 0, which nullif turns into NULL, so every record gets a newly
                // generated id; OR ABORT makes a conflicting insert fail.
                statement.bindLong(1, 0L)
                statement.bindLong(2, record.timestamp)
                statement.bindText(3, record.providerModel)
                statement.bindLong(4, record.inputTokens.toLong())
                statement.bindLong(5, record.outputTokens.toLong())
                statement.bindLong(6, record.cachedInputTokens.toLong())
            }
            else -> {
                val message = entity as ChatMessage
                statement.bindLong(1, message.id)
                statement.bindText(2, message.text)
                // sender and status are saved by enum constant name, so renaming a constant
                // changes what is stored and what matches on read.
                statement.bindText(3, message.sender.name)
                statement.bindText(4, message.status.name)
                statement.bindLong(5, message.timestamp)
            }
        }
    }


    /** Binds the 15 chat columns in the order of the chats INSERT. */
    fun bindChat(statement: SQLiteStatement, chat: ChatEntity) {
        // Index order must stay in step with the column list in createQuery variant 0 and with
        // CodeIcons.bind variant 0, which binds the same 15 fields.
        statement.bindText(1, chat.id)
        statement.bindText(2, chat.title)
        statement.bindLong(3, chat.createdAt)
        statement.bindLong(4, chat.updatedAt)
        statement.bindLong(5, chat.inputTokens.toLong())
        statement.bindLong(6, chat.outputTokens.toLong())
        statement.bindLong(7, chat.currentWindowSize.toLong())
        // Nullable columns 8 and 10 to 13 bind SQL NULL when the field is null.
        val group = chat.group
        if (group == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, group)
        }
        statement.bindLong(9, chat.displayOrder)
        val workspace = chat.workspace
        if (workspace == null) {
            statement.bindNull(10)
        } else {
            statement.bindText(10, workspace)
        }
        val workspaceEnv = chat.workspaceEnv
        if (workspaceEnv == null) {
            statement.bindNull(11)
        } else {
            statement.bindText(11, workspaceEnv)
        }
        val parentChatId = chat.parentChatId
        if (parentChatId == null) {
            statement.bindNull(12)
        } else {
            statement.bindText(12, parentChatId)
        }
        val characterCardName = chat.characterCardName
        if (characterCardName == null) {
            statement.bindNull(13)
        } else {
            statement.bindText(13, characterCardName)
        }
        // locked is stored as 1 or 0.
        statement.bindLong(14, if (chat.locked) 1L else 0L)
        statement.bindText(15, chat.source)
    }

    public override fun createQuery(): String {
        return when (variant) {
            // OR REPLACE means inserting a chat with an existing id replaces the old row.
            0 -> "INSERT OR REPLACE INTO `chats` (`id`,`title`,`createdAt`,`updatedAt`,`inputTokens`,`outputTokens`,`currentWindowSize`,`group`,`displayOrder`,`workspace`,`workspaceEnv`,`parentChatId`,`characterCardName`,`locked`,`source`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            1 -> "INSERT OR REPLACE INTO `messages` (`messageId`,`chatId`,`sender`,`content`,`timestamp`,`orderIndex`,`roleName`,`provider`,`modelName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"
            2 -> "INSERT OR ABORT INTO `token_usage_records` (`id`,`timestamp`,`providerModel`,`inputTokens`,`outputTokens`,`cachedInputTokens`) VALUES (nullif(?, 0),?,?,?,?,?)"
            else -> "INSERT OR ABORT INTO `messages` (`id`,`text`,`sender`,`status`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)"
        }
    }
}
