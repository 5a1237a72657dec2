package app.chat

import app.core2.s7_2
import com.cylaria.data.model.ChatEntity
import com.cylaria.data.model.ChatMessageEntity
import com.cylaria.data.model.TokenUsageRecord
import messages.ChatMessage
import messages.Converters

public class ChatTableInsertAdapter(
    @JvmField val variant: Int
) : s7_2<Any>() {

    /**
     * This constructor always selects the ChatMessage branch (variant 3); the Converters argument
     * is not stored.
     */
    public constructor(converters: Converters) : this(3)

    public override fun a(
        statement: b5.c_2,
        entity: Any
    ) {
        when (variant) {
            0 -> {
                val chat = entity as ChatEntity
                statement.Y(1, chat.id)
                statement.Y(2, chat.title)
                statement.q(3, chat.createdAt)
                statement.q(4, chat.updatedAt)
                statement.q(5, chat.inputTokens.toLong())
                statement.q(6, chat.outputTokens.toLong())
                statement.q(7, chat.currentWindowSize.toLong())
                val group = chat.group
                if (group == null) {
                    statement.u(8)
                } else {
                    statement.Y(8, group)
                }
                statement.q(9, chat.displayOrder.toLong())
                val workspace = chat.workspace
                if (workspace == null) {
                    statement.u(10)
                } else {
                    statement.Y(10, workspace)
                }
                val workspaceEnv = chat.workspaceEnv
                if (workspaceEnv == null) {
                    statement.u(11)
                } else {
                    statement.Y(11, workspaceEnv)
                }
                val parentChatId = chat.parentChatId
                if (parentChatId == null) {
                    statement.u(12)
                } else {
                    statement.Y(12, parentChatId)
                }
                val characterCardName = chat.characterCardName
                if (characterCardName == null) {
                    statement.u(13)
                } else {
                    statement.Y(13, characterCardName)
                }
                // locked is stored as 1 or 0, matching the `locked = 1` and `locked = 0` filters
                // in the update and delete queries.
                statement.q(14, if (chat.locked) 1L else 0L)
                statement.Y(15, chat.source)
            }
            1 -> {
                val message = entity as ChatMessageEntity
                // A messageId of 0 becomes NULL through nullif(?, 0) in the SQL, so SQLite assigns
                // a new id instead of storing 0.
                statement.q(1, message.messageId)
                statement.Y(2, message.chatId)
                statement.Y(3, message.sender)
                statement.Y(4, message.content)
                statement.q(5, message.timestamp)
                statement.q(6, message.orderIndex.toLong())
                statement.Y(7, message.roleName)
                statement.Y(8, message.provider)
                statement.Y(9, message.modelName)
            }
            2 -> {
                val record = entity as TokenUsageRecord
                // Always 0, so nullif turns it into NULL and every record gets a fresh id; a
                // record's own id is never written.
                statement.q(1, 0L)
                statement.q(2, record.timestamp)
                statement.Y(3, record.providerModel)
                statement.q(4, record.inputTokens.toLong())
                statement.q(5, record.outputTokens.toLong())
                statement.q(6, record.cachedInputTokens.toLong())
            }
            else -> {
                val message = entity as ChatMessage
                statement.q(1, message.id)
                statement.Y(2, message.text)
                statement.Y(3, message.sender.name)
                statement.Y(4, message.status.name)
                statement.q(5, message.timestamp)
            }
        }
    }

    public override fun b(): String {
        return when (variant) {
            // OR REPLACE: a chat whose id already exists is replaced as a whole row, not merged.
            0 -> "INSERT OR REPLACE INTO `chats` (`id`,`title`,`createdAt`,`updatedAt`,`inputTokens`,`outputTokens`,`currentWindowSize`,`group`,`displayOrder`,`workspace`,`workspaceEnv`,`parentChatId`,`characterCardName`,`locked`,`source`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            1 -> "INSERT OR REPLACE INTO `messages` (`messageId`,`chatId`,`sender`,`content`,`timestamp`,`orderIndex`,`roleName`,`provider`,`modelName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"
            // OR ABORT: a constraint conflict aborts this statement instead of replacing the row.
            2 -> "INSERT OR ABORT INTO `token_usage_records` (`id`,`timestamp`,`providerModel`,`inputTokens`,`outputTokens`,`cachedInputTokens`) VALUES (nullif(?, 0),?,?,?,?,?)"
            else -> "INSERT OR ABORT INTO `messages` (`id`,`text`,`sender`,`status`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)"
        }
    }
}
