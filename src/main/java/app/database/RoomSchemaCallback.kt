package app.database

import androidx.room.a0_2
import androidx.room.b0_2
import androidx.room.util.a_2
import androidx.room.util.h_2
import androidx.room.util.i_2
import androidx.room.util.j
import androidx.room.util.k_2
import androidx.room.z_2
import app.core2.SqliteHelper
import app.database.cursor.CursorQuery
import app.support.CollectionUtils
import com.cylaria.data.db.AppDatabase_Impl
import com.cylaria.features.data.ChatDatabase_Impl

/**
 * One class serves two databases: variant 0 is AppDatabase_Impl and variant 1 is
 * ChatDatabase_Impl. Every when below sends variant 1 to its else branch, so only 0 selects the
 * app schema. The private constructor keeps variant to these two values.
 */
class RoomSchemaCallback private constructor(
    @JvmField val variant: Int,
    @JvmField val database: z_2,
    version: Int,
    identityHash: String,
    legacyHash: String,
) : b0_2(version, identityHash, legacyHash) {
    /**
     * ChatDatabase_Impl at version 1. identityHash must equal the hash that the chat branch of a()
     * writes into room_master_table.
     */
    constructor(impl: ChatDatabase_Impl) : this(
        variant = 1,
        database = impl,
        version = 1,
        identityHash = "b12f1753e4ac083e42f7a57ea2d44048",
        legacyHash = "e7d64bd1bd375df74c17fbf98718e5fb",
    )

    /**
     * AppDatabase_Impl at version 13. identityHash must equal the value that the variant 0 branch
     * of a() writes into room_master_table, so a schema change updates both.
     */
    constructor(impl: AppDatabase_Impl) : this(
        variant = 0,
        database = impl,
        version = 13,
        identityHash = "b123ad18531ebe8a846388b150a2ba6a",
        legacyHash = "7684c9183b303e4c00180944be56a490",
    )

    /**
     * Every table and index is created with IF NOT EXISTS, so running this on a database that
     * already has them does not fail.
     */
    override fun a(connection: CursorQuery) {
        when (variant) {
            0 -> {
                SqliteHelper.executeSql(connection, "CREATE TABLE IF NOT EXISTS `problem_records` (`uuid` TEXT NOT NULL, `query` TEXT NOT NULL, `solution` TEXT NOT NULL, `tools` TEXT NOT NULL, `summary` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `vectorData` BLOB, PRIMARY KEY(`uuid`))")
                SqliteHelper.executeSql(connection, "CREATE TABLE IF NOT EXISTS `chats` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `inputTokens` INTEGER NOT NULL, `outputTokens` INTEGER NOT NULL, `currentWindowSize` INTEGER NOT NULL, `group` TEXT, `displayOrder` INTEGER NOT NULL, `workspace` TEXT, `workspaceEnv` TEXT, `parentChatId` TEXT, `characterCardName` TEXT, `locked` INTEGER NOT NULL, `source` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // ON DELETE CASCADE removes a chat's messages, but SQLite enforces it only on
                // connections where foreign_keys is ON, which s() sets for variant 0.
                SqliteHelper.executeSql(connection, "CREATE TABLE IF NOT EXISTS `messages` (`messageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatId` TEXT NOT NULL, `sender` TEXT NOT NULL, `content` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `roleName` TEXT NOT NULL, `provider` TEXT NOT NULL, `modelName` TEXT NOT NULL, FOREIGN KEY(`chatId`) REFERENCES `chats`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                SqliteHelper.executeSql(connection, "CREATE INDEX IF NOT EXISTS `index_messages_chatId` ON `messages` (`chatId`)")
                SqliteHelper.executeSql(connection, "CREATE TABLE IF NOT EXISTS `token_usage_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `providerModel` TEXT NOT NULL, `inputTokens` INTEGER NOT NULL, `outputTokens` INTEGER NOT NULL, `cachedInputTokens` INTEGER NOT NULL)")
                SqliteHelper.executeSql(connection, "CREATE INDEX IF NOT EXISTS `index_token_usage_records_timestamp` ON `token_usage_records` (`timestamp`)")
                SqliteHelper.executeSql(connection, "CREATE INDEX IF NOT EXISTS `index_token_usage_records_providerModel` ON `token_usage_records` (`providerModel`)")
                SqliteHelper.executeSql(connection, "CREATE INDEX IF NOT EXISTS `index_token_usage_records_timestamp_providerModel` ON `token_usage_records` (`timestamp`, `providerModel`)")
                // Each branch keeps a single row with id 42. INSERT OR REPLACE overwrites that row
                // instead of failing on a repeat run.
                SqliteHelper.executeSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                SqliteHelper.executeSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b123ad18531ebe8a846388b150a2ba6a')")
            }

            else -> {
                SqliteHelper.executeSql(connection, "CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `sender` TEXT NOT NULL, `status` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)")
                SqliteHelper.executeSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                SqliteHelper.executeSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b12f1753e4ac083e42f7a57ea2d44048')")
            }
        }
    }

    /**
     * Drops only the tables created in a(). room_master_table is left in place.
     */
    override fun c(connection: CursorQuery) {
        when (variant) {
            0 -> {
                SqliteHelper.executeSql(connection, "DROP TABLE IF EXISTS `problem_records`")
                // With foreign keys on, dropping chats deletes its rows and cascades into
                // messages, which is dropped next anyway.
                SqliteHelper.executeSql(connection, "DROP TABLE IF EXISTS `chats`")
                SqliteHelper.executeSql(connection, "DROP TABLE IF EXISTS `messages`")
                SqliteHelper.executeSql(connection, "DROP TABLE IF EXISTS `token_usage_records`")
            }

            else -> {
                SqliteHelper.executeSql(connection, "DROP TABLE IF EXISTS `messages`")
            }
        }
    }

    override fun s(connection: CursorQuery) {
        when (variant) {
            0 -> {
                // SQLite leaves foreign-key enforcement off on each new connection. Turning it on
                // here makes the messages cascade take effect; only the app schema declares a
                // foreign key.
                SqliteHelper.executeSql(connection, "PRAGMA foreign_keys = ON")
                (database as AppDatabase_Impl).r(connection)
            }

            else -> {
                (database as ChatDatabase_Impl).r(connection)
            }
        }
    }

    /**
     * Both variants run the same call.
     */
    override fun u(connection: CursorQuery) {
        when (variant) {
            0 -> a_2.e(connection)
            else -> a_2.e(connection)
        }
    }

    /**
     * Compares each expected table with the one read back from the connection, in the order
     * problem_records, chats, messages, token_usage_records. The first mismatch returns false with
     * both descriptions, and later tables go unchecked. True with a null message means every table
     * matched.
     */
    override fun v(connection: CursorQuery): a0_2 {
        when (variant) {
            0 -> {
                val fields0 = LinkedHashMap<String, h_2>()
                // These entries must mirror the CREATE TABLE in a(). The first argument is 1 only
                // for the primary key column. The last argument is false only for columns without
                // NOT NULL, here vectorData.
                fields0.put("uuid", h_2(1, 1, "uuid", "TEXT", null, true))
                fields0.put("query", h_2(0, 1, "query", "TEXT", null, true))
                fields0.put("solution", h_2(0, 1, "solution", "TEXT", null, true))
                fields0.put("tools", h_2(0, 1, "tools", "TEXT", null, true))
                fields0.put("summary", h_2(0, 1, "summary", "TEXT", null, true))
                fields0.put("timestamp", h_2(0, 1, "timestamp", "INTEGER", null, true))
                fields0.put("vectorData", h_2(0, 1, "vectorData", "BLOB", null, false))
                val foreignKeys0 = LinkedHashSet<i_2>()
                val indices0 = LinkedHashSet<j>()
                val tableInfo0 = k_2("problem_records", fields0, foreignKeys0, indices0)
                val existing0 = a_2.p(connection, "problem_records")
                if (tableInfo0 != existing0) {
                    return a0_2(
                        false,
                        "problem_records(com.cylaria.data.db.ProblemEntity).\n Expected:\n" + tableInfo0 + "\n Found:\n" + existing0
                    )
                }
                val fields1 = LinkedHashMap<String, h_2>()
                fields1.put("id", h_2(1, 1, "id", "TEXT", null, true))
                fields1.put("title", h_2(0, 1, "title", "TEXT", null, true))
                fields1.put("createdAt", h_2(0, 1, "createdAt", "INTEGER", null, true))
                fields1.put("updatedAt", h_2(0, 1, "updatedAt", "INTEGER", null, true))
                fields1.put("inputTokens", h_2(0, 1, "inputTokens", "INTEGER", null, true))
                fields1.put("outputTokens", h_2(0, 1, "outputTokens", "INTEGER", null, true))
                fields1.put("currentWindowSize", h_2(0, 1, "currentWindowSize", "INTEGER", null, true))
                // group, workspace, workspaceEnv, parentChatId and characterCardName are the only
                // nullable columns of chats, so only they pass false.
                fields1.put("group", h_2(0, 1, "group", "TEXT", null, false))
                fields1.put("displayOrder", h_2(0, 1, "displayOrder", "INTEGER", null, true))
                fields1.put("workspace", h_2(0, 1, "workspace", "TEXT", null, false))
                fields1.put("workspaceEnv", h_2(0, 1, "workspaceEnv", "TEXT", null, false))
                fields1.put("parentChatId", h_2(0, 1, "parentChatId", "TEXT", null, false))
                fields1.put("characterCardName", h_2(0, 1, "characterCardName", "TEXT", null, false))
                fields1.put("locked", h_2(0, 1, "locked", "INTEGER", null, true))
                fields1.put("source", h_2(0, 1, "source", "TEXT", null, true))
                val foreignKeys1 = LinkedHashSet<i_2>()
                val indices1 = LinkedHashSet<j>()
                val tableInfo1 = k_2("chats", fields1, foreignKeys1, indices1)
                val existing1 = a_2.p(connection, "chats")
                if (tableInfo1 != existing1) {
                    return a0_2(
                        false,
                        "chats(com.cylaria.data.model.ChatEntity).\n Expected:\n" + tableInfo1 + "\n Found:\n" + existing1
                    )
                }
                val fields2 = LinkedHashMap<String, h_2>()
                fields2.put("messageId", h_2(1, 1, "messageId", "INTEGER", null, true))
                fields2.put("chatId", h_2(0, 1, "chatId", "TEXT", null, true))
                fields2.put("sender", h_2(0, 1, "sender", "TEXT", null, true))
                fields2.put("content", h_2(0, 1, "content", "TEXT", null, true))
                fields2.put("timestamp", h_2(0, 1, "timestamp", "INTEGER", null, true))
                fields2.put("orderIndex", h_2(0, 1, "orderIndex", "INTEGER", null, true))
                fields2.put("roleName", h_2(0, 1, "roleName", "TEXT", null, true))
                fields2.put("provider", h_2(0, 1, "provider", "TEXT", null, true))
                fields2.put("modelName", h_2(0, 1, "modelName", "TEXT", null, true))
                val foreignKeys2 = LinkedHashSet<i_2>()
                // Mirrors the messages foreign key: chatId references chats.id with ON DELETE
                // CASCADE and ON UPDATE NO ACTION.
                foreignKeys2.add(i_2("chats", "CASCADE", "NO ACTION", CollectionUtils.columnList("chatId"), CollectionUtils.columnList("id")))
                val indices2 = LinkedHashSet<j>()
                // Must match index_messages_chatId as created in a(), with one sort order per
                // indexed column.
                indices2.add(j("index_messages_chatId", CollectionUtils.columnList("chatId"), CollectionUtils.columnList("ASC"), false))
                val tableInfo2 = k_2("messages", fields2, foreignKeys2, indices2)
                val existing2 = a_2.p(connection, "messages")
                if (tableInfo2 != existing2) {
                    return a0_2(
                        false,
                        "messages(com.cylaria.data.model.MessageEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + existing2
                    )
                }
                val fields3 = LinkedHashMap<String, h_2>()
                fields3.put("id", h_2(1, 1, "id", "INTEGER", null, true))
                fields3.put("timestamp", h_2(0, 1, "timestamp", "INTEGER", null, true))
                fields3.put("providerModel", h_2(0, 1, "providerModel", "TEXT", null, true))
                fields3.put("inputTokens", h_2(0, 1, "inputTokens", "INTEGER", null, true))
                fields3.put("outputTokens", h_2(0, 1, "outputTokens", "INTEGER", null, true))
                fields3.put("cachedInputTokens", h_2(0, 1, "cachedInputTokens", "INTEGER", null, true))
                val foreignKeys3 = LinkedHashSet<i_2>()
                val indices3 = LinkedHashSet<j>()
                indices3.add(j("index_token_usage_records_timestamp", CollectionUtils.columnList("timestamp"), CollectionUtils.columnList("ASC"), false))
                indices3.add(j("index_token_usage_records_providerModel", CollectionUtils.columnList("providerModel"), CollectionUtils.columnList("ASC"), false))
                // Composite index: two columns, so two "ASC" entries in the same column order.
                indices3.add(j("index_token_usage_records_timestamp_providerModel", CollectionUtils.columnList(arrayOf("timestamp", "providerModel")), CollectionUtils.columnList(arrayOf("ASC", "ASC")), false))
                val tableInfo3 = k_2("token_usage_records", fields3, foreignKeys3, indices3)
                val existing3 = a_2.p(connection, "token_usage_records")
                return if (tableInfo3 != existing3) {
                    a0_2(
                        false,
                        "token_usage_records(com.cylaria.data.model.TokenUsageRecord).\n Expected:\n" + tableInfo3 + "\n Found:\n" + existing3
                    )
                } else {
                    a0_2(true, null)
                }
            }

            else -> {
                // Belongs to ChatDatabase_Impl. Its messages table shares the name with the app
                // schema's but has different columns, so each must mirror its own CREATE TABLE.
                val fields0 = LinkedHashMap<String, h_2>()
                fields0.put("id", h_2(1, 1, "id", "INTEGER", null, true))
                fields0.put("text", h_2(0, 1, "text", "TEXT", null, true))
                fields0.put("sender", h_2(0, 1, "sender", "TEXT", null, true))
                fields0.put("status", h_2(0, 1, "status", "TEXT", null, true))
                fields0.put("timestamp", h_2(0, 1, "timestamp", "INTEGER", null, true))
                val foreignKeys0 = LinkedHashSet<i_2>()
                val indices0 = LinkedHashSet<j>()
                val tableInfo0 = k_2("messages", fields0, foreignKeys0, indices0)
                val existing0 = a_2.p(connection, "messages")
                return if (tableInfo0 != existing0) {
                    a0_2(
                        false,
                        "messages(com.cylaria.features.data.Message).\n Expected:\n" + tableInfo0 + "\n Found:\n" + existing0
                    )
                } else {
                    a0_2(true, null)
                }
            }
        }
    }

    /**
     * Does nothing for either variant.
     */
    override fun r(connection: CursorQuery) {
        when (variant) {
            else -> return
        }
    }

    /**
     * Also does nothing for either variant.
     */
    override fun t(connection: CursorQuery) {
        when (variant) {
            else -> return
        }
    }
}
