/*
 * Reads and writes rows of the chats table, and the messages tied to them, through SQLite
 * statements prepared by hand on a Room database. Each suspend method hands a block or a prebuilt
 * query object to Room's performSuspending. Reads run read-only without a transaction. Writes run
 * writable inside one transaction, so all statements of one method commit or roll back together.
 * The two Flow methods go through createFlow, which reruns their query whenever a listed table
 * changes, and every prepared statement is closed in a finally block so a thrown error does not
 * leave it open.
 */
package app.chat

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.cylaria.data.model.ChatEntity
import kotlinx.coroutines.flow.Flow

class ChatDao(val db: RoomDatabase) {
    /**
     * Used by insertChat, and by insertChats for chats that were not handled as updates.
     */
    val insertAdapter = ChatTableInsertAdapter(0)
    /**
     * Used only by insertChats, where the result of handle decides whether a chat still needs
     * inserting.
     */
    val chatAdapter = ChatUpdateAdapter()

    /** The database this DAO runs on. */
    val database: RoomDatabase get() = db

    /**
     * Returns the first row matching the id, or null when none matches. readChats steps through
     * every matching row before firstOrNull picks one.
     */
    suspend fun getChatById(chatId: String): ChatEntity? =
        performSuspending(db, true, false) { connection ->
            val st = connection.prepare("SELECT * FROM chats WHERE id = ?")
            try {
                st.bindText(1, chatId)
                readChats(st).firstOrNull()
            } finally {
                st.close()
            }
        }

    /** Every chat in list order; re-emitted whenever the chats table changes. */
    fun getAllChats(): Flow<List<ChatEntity>> =
        createFlow(db, false, arrayOf("chats")) { connection ->
            val st = connection.prepare("SELECT * FROM chats ORDER BY displayOrder ASC, updatedAt DESC")
            // Chats with equal displayOrder come newest update first: two chats at displayOrder 0
            // with updatedAt 200 and 100 list in that order, and both come before any chat at
            // displayOrder 1.
            try {
                readChats(st)
            } finally {
                st.close()
            }
        }

    /** Emits the chat count whenever the chats or messages table changes. */
    fun observeChatsWithMessages(): Flow<Int> =
        createFlow(db, false, arrayOf("chats", "messages")) { connection ->
            val st = connection.prepare("SELECT COUNT(*) FROM chats")
            // Because messages is also a watched table, the flow reruns after message changes too,
            // even though it counts only chats, so it can emit the same count again.
            try {
                // COUNT(*) yields one row even for an empty table, so the 0 branch is taken only
                // when no row comes back at all.
                if (st.step()) st.getLong(0).toInt() else 0
            } finally {
                st.close()
            }
        }

    /** The number of chats. */
    suspend fun getChatCount(): Int =
        performSuspending(db, true, false) { connection ->
            val st = connection.prepare("SELECT COUNT(*) FROM chats")
            // The same count as observeChatsWithMessages, read once with no table observation.
            try {
                if (st.step()) st.getLong(0).toInt() else 0
            } finally {
                st.close()
            }
        }

    /**
     * The clock is read once, before the transaction starts, and the value goes into the query
     * object with the new title.
     */
    suspend fun updateTitle(chatId: String, title: String) {
        val updatedAt = System.currentTimeMillis()
        performSuspending(db, false, true, ChatUpdateQuery(updatedAt, title, chatId, 4))
    }

    /**
     * The card name is nullable and is passed through as given, with a fresh updatedAt.
     */
    suspend fun updateCharacterCard(chatId: String, characterCardName: String?) {
        val updatedAt = System.currentTimeMillis()
        performSuspending(db, false, true, ChatUpdateQuery(updatedAt, characterCardName, chatId, 2))
    }

    /**
     * The flag goes to ChatLockQuery as a Boolean, together with a fresh updatedAt.
     */
    suspend fun updateLocked(chatId: String, isLocked: Boolean) {
        val updatedAt = System.currentTimeMillis()
        performSuspending(db, false, true, ChatLockQuery(updatedAt, chatId, isLocked))
    }

    /**
     * Both workspace values may be null and are passed through with a fresh updatedAt.
     */
    suspend fun updateWorkspace(chatId: String, workspace: String?, workspaceEnv: String?) {
        val updatedAt = System.currentTimeMillis()
        performSuspending(db, false, true, ChatBulkUpdateQuery(workspace, workspaceEnv, updatedAt, chatId, 2))
    }

    /**
     * Unlike the other update methods, this one reads no clock. The caller's timestamp goes into
     * ChatStatsQuery alongside the title and the three token counts.
     */
    suspend fun updateChatMetadata(
        chatId: String,
        title: String,
        timestamp: Long,
        inputTokens: Int,
        outputTokens: Int,
        currentWindowSize: Int
    ) {
        performSuspending(
            db, false, true,
            ChatStatsQuery(timestamp, title, inputTokens, outputTokens, currentWindowSize, chatId)
        )
    }

    suspend fun insertChat(chat: ChatEntity) {
        performSuspending(db, false, true) { connection -> insertAdapter.insert(connection, chat) }
    }

    /**
     * Stores the chats: a chat that exists is updated in place and a new one inserted. Replacing an
     * existing row would delete it first, and with it (ON DELETE CASCADE) all of its messages.
     */
    suspend fun insertChats(chats: List<ChatEntity>) {
        // Every update-or-insert step of the whole list shares one transaction, so a failure
        // partway through rolls back the chats already written in this call.
        performSuspending(db, false, true) { connection ->
            for (chat in chats) {
                // When handle returns 0, the chat is passed to insertAdapter; any other result
                // skips the insert.
                if (chatAdapter.handle(connection, chat) == 0) {
                    insertAdapter.insert(connection, chat)
                }
            }
        }
    }

    suspend fun deleteChatById(chatId: String) {
        // This statement itself touches only the chats table.
        performSuspending(db, false, true) { connection -> execute(connection, "DELETE FROM chats WHERE id = ?", chatId) }
    }

    /** Removes every chat and every message, locked chats included. */
    suspend fun deleteAllChats() {
        // Both deletes share one transaction, so either both tables are emptied or neither is.
        // Messages go first, so no message ever refers to a chat that has already been removed.
        performSuspending(db, false, true) { connection ->
            execute(connection, "DELETE FROM messages")
            execute(connection, "DELETE FROM chats")
        }
    }

    suspend fun renameGroup(newGroupName: String, oldGroupName: String) {
        performSuspending(db, false, true, ChatGroupQuery(newGroupName, oldGroupName, 0))
    }

    /**
     * group is backquoted because GROUP is an SQL keyword. Only chats with the given card name
     * move, and unlike ungroupChats this leaves updatedAt unchanged.
     */
    suspend fun renameGroupForCharacter(newGroupName: String, oldGroupName: String, characterCardName: String) {
        performSuspending(db, false, true) { connection ->
            execute(
                connection,
                "UPDATE chats SET `group` = ? WHERE `group` = ? AND characterCardName = ?",
                newGroupName, oldGroupName, characterCardName
            )
        }
    }

    suspend fun ungroupChats(group: String) {
        // Every chat in the group is ungrouped, locked ones included. All of them get the one time
        // value read here, before the transaction.
        val updatedAt = System.currentTimeMillis()
        performSuspending(db, false, true) { connection ->
            val st = connection.prepare("UPDATE chats SET `group` = NULL, updatedAt = ? WHERE `group` = ?")
            try {
                st.bindLong(1, updatedAt)
                st.bindText(2, group)
                st.step()
            } finally {
                st.close()
            }
        }
    }

    suspend fun ungroupChatsForCharacter(group: String, characterCardName: String) {
        val updatedAt = System.currentTimeMillis()
        performSuspending(db, false, true, ChatUpdateQuery(updatedAt, group, characterCardName, 1))
    }

    /** Removes the messages of the group's unlocked chats. */
    suspend fun deleteMessagesInGroup(group: String) {
        // The chats themselves stay, including the unlocked ones whose messages were removed.
        performSuspending(db, false, true) { connection ->
            execute(
                connection,
                "DELETE FROM messages WHERE chatId IN (SELECT id FROM chats WHERE `group` = ? AND locked = 0)",
                group
            )
        }
    }

    /**
     * Works like deleteMessagesInGroup, narrowed to chats whose characterCardName equals the given
     * name. A chat with a null card name never matches, because comparing NULL with = is not true.
     */
    suspend fun deleteMessagesInGroupForCharacter(group: String, characterCardName: String) {
        performSuspending(db, false, true) { connection ->
            execute(
                connection,
                "DELETE FROM messages WHERE chatId IN (SELECT id FROM chats WHERE `group` = ? AND characterCardName = ? AND locked = 0)",
                group, characterCardName
            )
        }
    }

    /** Deletes the group's unlocked chats; its locked chats stay and leave the group. */
    suspend fun deleteChatsInGroup(group: String) {
        // One time value is shared by every locked chat moved out of the group.
        val updatedAt = System.currentTimeMillis()
        // The delete and the ungrouping run in one transaction, so if the UPDATE fails the deleted
        // chats are restored.
        performSuspending(db, false, true) { connection ->
            execute(connection, "DELETE FROM chats WHERE `group` = ? AND locked = 0", group)
            // Locked chats survive the delete above. This statement detaches them from the group
            // and stamps their updatedAt.
            val st = connection.prepare("UPDATE chats SET `group` = NULL, updatedAt = ? WHERE `group` = ? AND locked = 1")
            try {
                st.bindLong(1, updatedAt)
                st.bindText(2, group)
                st.step()
            } finally {
                st.close()
            }
        }
    }

    suspend fun deleteChatsInGroupForCharacter(group: String, characterCardName: String) {
        val updatedAt = System.currentTimeMillis()
        // ChatGroupQuery and then ChatUpdateQuery are invoked directly on the same connection, in
        // that order, so both share this call's single transaction.
        performSuspending(db, false, true) { connection ->
            ChatGroupQuery(group, characterCardName, 1).invoke(connection)
            ChatUpdateQuery(updatedAt, group, characterCardName, 0).invoke(connection)
        }
    }

    /**
     * Sets the card name on every chat that has none, using the caller's updatedAt, and returns
     * how many rows changed.
     */
    suspend fun updateCharacterCordNameForChatsWithNull(characterCordName: String, updatedAt: Long): Int =
        performSuspending(db, false, true) { connection ->
            val st = connection.prepare("UPDATE chats SET characterCardName = ?, updatedAt = ? WHERE characterCardName IS NULL")
            try {
                st.bindText(1, characterCordName)
                st.bindLong(2, updatedAt)
                st.step()
            } finally {
                st.close()
            }
            // Asks the connection how many rows its most recent statement changed, so it must run
            // here: after step and before any other write. Three chats with a null card name give
            // 3.
            androidx.room.util.getTotalChangedRows(connection)
        }

    suspend fun updateCharacterCordNameForChatsWithName(characterCordName: String, updatedAt: Long, oldName: String): Int =
        performSuspending(db, false, true, ChatUpdateQuery(updatedAt, characterCordName, oldName, 3)) as Int

    suspend fun updateChatGroup(ids: List<String>, group: String?): Int {
        val updatedAt = System.currentTimeMillis()
        // The SQL is built on each call because the IN list needs one placeholder per id; for
        // three ids the text ends in WHERE id IN (?,?,?). The new group and updatedAt take the
        // first two placeholders and the ids follow.
        val builder = StringBuilder()
        builder.append("UPDATE chats SET `group` = ?, updatedAt = ? WHERE id IN (")
        // One placeholder per id in the IN list
        appendPlaceholders(builder, ids.size)
        val sql = builder.append(")").toString()
        return performSuspending(db, false, true, ChatBulkUpdateQuery(sql, group, updatedAt, ids, 1)) as Int
    }

    /**
     * Same statement shape as updateChatGroup, setting characterCardName instead. The result is
     * the Int the query object returns.
     */
    suspend fun updateCharacterCardName(ids: List<String>, characterCardName: String?): Int {
        val updatedAt = System.currentTimeMillis()
        val builder = StringBuilder()
        builder.append("UPDATE chats SET characterCardName = ?, updatedAt = ? WHERE id IN (")
        // One placeholder per id in the IN list
        appendPlaceholders(builder, ids.size)
        val sql = builder.append(")").toString()
        return performSuspending(db, false, true, ChatBulkUpdateQuery(sql, characterCardName, updatedAt, ids, 0)) as Int
    }

    /** Ids of the chats with a message matching the LIKE pattern part [query] (escape character \\). */
    suspend fun searchChatContent(query: String): List<String> =
        performSuspending(db, true, false) { connection ->
            val st = connection.prepare("SELECT DISTINCT chatId FROM messages WHERE content LIKE '%' || ? || '%' ESCAPE '\\' COLLATE NOCASE")
            // query is bound as the middle of the pattern, so a % or _ inside it acts as a
            // wildcard unless a backslash precedes it; abc\%d matches content containing abc%d.
            // DISTINCT lists each chat once, however many of its messages match.
            try {
                st.bindText(1, query)
                val result = mutableListOf<String>()
                while (st.step()) {
                    result.add(st.getText(0))
                }
                result
            } finally {
                st.close()
            }
        }

    /**
     * Binds each argument as text to placeholders 1, 2 and onward in order, then steps once, which
     * is enough for a statement that returns no rows. The statement is closed even if binding or
     * stepping throws.
     */
    private fun execute(connection: SQLiteConnection, sql: String, vararg args: String) {
        val st = connection.prepare(sql)
        try {
            args.forEachIndexed { index, arg -> st.bindText(index + 1, arg) }
            st.step()
        } finally {
            st.close()
        }
    }

    /**
     * Looks up each column index by name once, before the first step, and throws if any column is
     * absent; it then builds one ChatEntity per row until step returns false. The caller must bind
     * placeholders before calling.
     */
    private fun readChats(st: SQLiteStatement): List<ChatEntity> {
        val cId = getColumnIndexOrThrow(st, "id")
        val cTitle = getColumnIndexOrThrow(st, "title")
        val cCreatedAt = getColumnIndexOrThrow(st, "createdAt")
        val cUpdatedAt = getColumnIndexOrThrow(st, "updatedAt")
        val cInputTokens = getColumnIndexOrThrow(st, "inputTokens")
        val cOutputTokens = getColumnIndexOrThrow(st, "outputTokens")
        val cCurrentWindowSize = getColumnIndexOrThrow(st, "currentWindowSize")
        // The name is looked up without the backquotes that the SQL text needs.
        val cGroup = getColumnIndexOrThrow(st, "group")
        val cDisplayOrder = getColumnIndexOrThrow(st, "displayOrder")
        val cWorkspace = getColumnIndexOrThrow(st, "workspace")
        val cWorkspaceEnv = getColumnIndexOrThrow(st, "workspaceEnv")
        val cParentChatId = getColumnIndexOrThrow(st, "parentChatId")
        val cCharacterCardName = getColumnIndexOrThrow(st, "characterCardName")
        val cLocked = getColumnIndexOrThrow(st, "locked")
        val cSource = getColumnIndexOrThrow(st, "source")
        val result = mutableListOf<ChatEntity>()
        // Nullable columns are tested with isNull before getText. Integer columns are read as Long
        // and narrowed with toInt, and locked counts as true for any nonzero value.
        while (st.step()) {
            result.add(
                ChatEntity(
                    st.getText(cId),
                    st.getText(cTitle),
                    st.getLong(cCreatedAt),
                    st.getLong(cUpdatedAt),
                    st.getLong(cInputTokens).toInt(),
                    st.getLong(cOutputTokens).toInt(),
                    st.getLong(cCurrentWindowSize).toInt(),
                    if (st.isNull(cGroup)) null else st.getText(cGroup),
                    st.getLong(cDisplayOrder),
                    if (st.isNull(cWorkspace)) null else st.getText(cWorkspace),
                    if (st.isNull(cWorkspaceEnv)) null else st.getText(cWorkspaceEnv),
                    if (st.isNull(cParentChatId)) null else st.getText(cParentChatId),
                    if (st.isNull(cCharacterCardName)) null else st.getText(cCharacterCardName),
                    st.getLong(cLocked).toInt() != 0,
                    st.getText(cSource)
                )
            )
        }
        return result
    }
}
