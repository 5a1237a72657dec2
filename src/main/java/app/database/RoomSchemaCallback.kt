/*
 * Supplies Room's open hooks for two databases from one class: variant picks the application
 * schema (0) or the chat schema (1), and each hook branches on it. Room calls createAllTables for
 * a fresh file, onValidateSchema to compare the expected table layouts with what the connection
 * reports, and onOpen on each open, where the application schema turns on foreign keys before its
 * invalidation tracker is set up. The identity hash each constructor passes is the one
 * createAllTables writes into room_master_table, so each pair changes together. onCreate and
 * onPostMigrate do nothing for either schema.
 */
package app.database

import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.cylaria.data.db.AppDatabase_Impl
import com.cylaria.features.data.ChatDatabase_Impl

/**
 * The constructor is private, so variant is only 0 (with an AppDatabase_Impl) or 1 (with a
 * ChatDatabase_Impl); onOpen relies on that pairing when it casts database back to the concrete
 * type.
 */
class RoomSchemaCallback private constructor(
    @JvmField val variant: Int,
    @JvmField val database: RoomDatabase,
    version: Int,
    identityHash: String,
    legacyHash: String,
) : RoomOpenDelegate(version, identityHash, legacyHash) {
    /**
     * Chat schema at version 1; this identity hash must equal the one inserted into
     * room_master_table in the else branch of createAllTables.
     */
    constructor(impl: ChatDatabase_Impl) : this(
        variant = 1,
        database = impl,
        version = 1,
        identityHash = "b12f1753e4ac083e42f7a57ea2d44048",
        legacyHash = "e7d64bd1bd375df74c17fbf98718e5fb",
    )

    /**
     * Application schema at version 13; these values and the hash literal inserted in branch 0 of
     * createAllTables describe one schema and are updated as a set.
     */
    constructor(impl: AppDatabase_Impl) : this(
        variant = 0,
        database = impl,
        version = 13,
        identityHash = "b123ad18531ebe8a846388b150a2ba6a",
        legacyHash = "7684c9183b303e4c00180944be56a490",
    )

    /**
     * Every statement uses IF NOT EXISTS, so a rerun on a file that already has some tables
     * creates only the missing ones; the last statement stores the identity hash Room reads back
     * later.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        when (variant) {
            0 -> {
                // uuid is the text primary key; vectorData is the only nullable column in this
                // table.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `problem_records` (`uuid` TEXT NOT NULL, `query` TEXT NOT NULL, `solution` TEXT NOT NULL, `tools` TEXT NOT NULL, `summary` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `vectorData` BLOB, PRIMARY KEY(`uuid`))")
                // Nullable columns are group, workspace, workspaceEnv, parentChatId and
                // characterCardName; all the rest are NOT NULL, and locked is stored as INTEGER.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `chats` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `inputTokens` INTEGER NOT NULL, `outputTokens` INTEGER NOT NULL, `currentWindowSize` INTEGER NOT NULL, `group` TEXT, `displayOrder` INTEGER NOT NULL, `workspace` TEXT, `workspaceEnv` TEXT, `parentChatId` TEXT, `characterCardName` TEXT, `locked` INTEGER NOT NULL, `source` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // Each message row points at a chat through chatId; ON DELETE CASCADE removes a
                // chat's messages when the chat row is deleted, but SQLite enforces this only on
                // connections with foreign_keys on, which onOpen sets.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`messageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatId` TEXT NOT NULL, `sender` TEXT NOT NULL, `content` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `roleName` TEXT NOT NULL, `provider` TEXT NOT NULL, `modelName` TEXT NOT NULL, FOREIGN KEY(`chatId`) REFERENCES `chats`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Index on chatId serves lookups of one chat's messages and the child-row search
                // when a chat is deleted.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_chatId` ON `messages` (`chatId`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `token_usage_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `providerModel` TEXT NOT NULL, `inputTokens` INTEGER NOT NULL, `outputTokens` INTEGER NOT NULL, `cachedInputTokens` INTEGER NOT NULL)")
                // Three indexes follow: timestamp alone, providerModel alone, and the pair;
                // onValidateSchema expects these three names and column orders, so adding or
                // renaming one means changing both places.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_token_usage_records_timestamp` ON `token_usage_records` (`timestamp`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_token_usage_records_providerModel` ON `token_usage_records` (`providerModel`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_token_usage_records_timestamp_providerModel` ON `token_usage_records` (`timestamp`, `providerModel`)")
                // room_master_table holds one row; INSERT OR REPLACE on the fixed id overwrites
                // that row rather than adding another if this runs again.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b123ad18531ebe8a846388b150a2ba6a')")
            }

            else -> {
                // The chat schema is a single messages table with an autoincrement id and no
                // foreign keys or indexes, matching the empty sets in onValidateSchema.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `sender` TEXT NOT NULL, `status` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b12f1753e4ac083e42f7a57ea2d44048')")
            }
        }
    }

    /**
     * Drops only the entity tables and leaves room_master_table; IF EXISTS turns each drop into a
     * no-op when that table is missing.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        when (variant) {
            0 -> {
                connection.execSQL("DROP TABLE IF EXISTS `problem_records`")
                connection.execSQL("DROP TABLE IF EXISTS `chats`")
                connection.execSQL("DROP TABLE IF EXISTS `messages`")
                connection.execSQL("DROP TABLE IF EXISTS `token_usage_records`")
            }

            else -> {
                connection.execSQL("DROP TABLE IF EXISTS `messages`")
            }
        }
    }

    /**
     * The cast in each branch holds because variant 0 comes only from the AppDatabase_Impl
     * constructor and any other value only from the ChatDatabase_Impl one.
     */
    override fun onOpen(connection: SQLiteConnection) {
        when (variant) {
            0 -> {
                connection.execSQL("PRAGMA foreign_keys = ON")
                (database as AppDatabase_Impl).initInvalidationTracker(connection)
            }

            else -> {
                (database as ChatDatabase_Impl).initInvalidationTracker(connection)
            }
        }
    }

    /**
     * Both branches make the same call, so FTS sync triggers are dropped before a migration for
     * either schema.
     */
    override fun onPreMigrate(connection: SQLiteConnection) {
        when (variant) {
            0 -> dropFtsSyncTriggers(connection)
            else -> dropFtsSyncTriggers(connection)
        }
    }

    /**
     * Checks tables one at a time in a fixed order and returns at the first mismatch, naming that
     * table and printing both the expected and the found TableInfo; true comes back only when
     * every listed table matches. Tables not listed here are not checked.
     */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        when (variant) {
            0 -> {
                val fields0 = LinkedHashMap<String, TableInfo.Column>()
                // Arguments are name, type, not-null flag, position in the primary key (1 for the
                // sole key column, 0 otherwise), default value (none here) and a last argument
                // shared by every column.
                fields0.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, 1))
                fields0.put("query", TableInfo.Column("query", "TEXT", true, 0, null, 1))
                fields0.put("solution", TableInfo.Column("solution", "TEXT", true, 0, null, 1))
                fields0.put("tools", TableInfo.Column("tools", "TEXT", true, 0, null, 1))
                fields0.put("summary", TableInfo.Column("summary", "TEXT", true, 0, null, 1))
                fields0.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
                fields0.put("vectorData", TableInfo.Column("vectorData", "BLOB", false, 0, null, 1))
                val foreignKeys0 = LinkedHashSet<ForeignKey>()
                val indices0 = LinkedHashSet<TableInfo.Index>()
                val tableInfo0 = TableInfo("problem_records", fields0, foreignKeys0, indices0)
                val existing0 = TableInfo.read(connection, "problem_records")
                // A table missing from the file reads back with no columns, so it also fails this
                // comparison.
                if (tableInfo0 != existing0) {
                    return ValidationResult(
                        false,
                        "problem_records(com.cylaria.data.db.ProblemEntity).\n Expected:\n" + tableInfo0 + "\n Found:\n" + existing0
                    )
                }
                val fields1 = LinkedHashMap<String, TableInfo.Column>()
                fields1.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                fields1.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
                fields1.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
                fields1.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
                fields1.put("inputTokens", TableInfo.Column("inputTokens", "INTEGER", true, 0, null, 1))
                fields1.put("outputTokens", TableInfo.Column("outputTokens", "INTEGER", true, 0, null, 1))
                fields1.put("currentWindowSize", TableInfo.Column("currentWindowSize", "INTEGER", true, 0, null, 1))
                // Not-null flags must agree column by column with createAllTables; group, for one,
                // is nullable in both.
                fields1.put("group", TableInfo.Column("group", "TEXT", false, 0, null, 1))
                fields1.put("displayOrder", TableInfo.Column("displayOrder", "INTEGER", true, 0, null, 1))
                fields1.put("workspace", TableInfo.Column("workspace", "TEXT", false, 0, null, 1))
                fields1.put("workspaceEnv", TableInfo.Column("workspaceEnv", "TEXT", false, 0, null, 1))
                fields1.put("parentChatId", TableInfo.Column("parentChatId", "TEXT", false, 0, null, 1))
                fields1.put("characterCardName", TableInfo.Column("characterCardName", "TEXT", false, 0, null, 1))
                fields1.put("locked", TableInfo.Column("locked", "INTEGER", true, 0, null, 1))
                fields1.put("source", TableInfo.Column("source", "TEXT", true, 0, null, 1))
                val foreignKeys1 = LinkedHashSet<ForeignKey>()
                val indices1 = LinkedHashSet<TableInfo.Index>()
                val tableInfo1 = TableInfo("chats", fields1, foreignKeys1, indices1)
                val existing1 = TableInfo.read(connection, "chats")
                if (tableInfo1 != existing1) {
                    return ValidationResult(
                        false,
                        "chats(com.cylaria.data.model.ChatEntity).\n Expected:\n" + tableInfo1 + "\n Found:\n" + existing1
                    )
                }
                val fields2 = LinkedHashMap<String, TableInfo.Column>()
                fields2.put("messageId", TableInfo.Column("messageId", "INTEGER", true, 1, null, 1))
                fields2.put("chatId", TableInfo.Column("chatId", "TEXT", true, 0, null, 1))
                fields2.put("sender", TableInfo.Column("sender", "TEXT", true, 0, null, 1))
                fields2.put("content", TableInfo.Column("content", "TEXT", true, 0, null, 1))
                fields2.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
                fields2.put("orderIndex", TableInfo.Column("orderIndex", "INTEGER", true, 0, null, 1))
                fields2.put("roleName", TableInfo.Column("roleName", "TEXT", true, 0, null, 1))
                fields2.put("provider", TableInfo.Column("provider", "TEXT", true, 0, null, 1))
                fields2.put("modelName", TableInfo.Column("modelName", "TEXT", true, 0, null, 1))
                val foreignKeys2 = LinkedHashSet<ForeignKey>()
                // Arguments are referenced table, on-delete action, on-update action, local
                // columns and referenced columns, mirroring the FOREIGN KEY clause in
                // createAllTables.
                foreignKeys2.add(ForeignKey("chats", "CASCADE", "NO ACTION", listOf("chatId"), listOf("id")))
                val indices2 = LinkedHashSet<TableInfo.Index>()
                // Non-unique ascending index on chatId, the same one createAllTables creates.
                indices2.add(TableInfo.Index("index_messages_chatId", false, listOf("chatId"), listOf("ASC")))
                val tableInfo2 = TableInfo("messages", fields2, foreignKeys2, indices2)
                val existing2 = TableInfo.read(connection, "messages")
                if (tableInfo2 != existing2) {
                    return ValidationResult(
                        false,
                        "messages(com.cylaria.data.model.MessageEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + existing2
                    )
                }
                val fields3 = LinkedHashMap<String, TableInfo.Column>()
                fields3.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                fields3.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
                fields3.put("providerModel", TableInfo.Column("providerModel", "TEXT", true, 0, null, 1))
                fields3.put("inputTokens", TableInfo.Column("inputTokens", "INTEGER", true, 0, null, 1))
                fields3.put("outputTokens", TableInfo.Column("outputTokens", "INTEGER", true, 0, null, 1))
                fields3.put("cachedInputTokens", TableInfo.Column("cachedInputTokens", "INTEGER", true, 0, null, 1))
                val foreignKeys3 = LinkedHashSet<ForeignKey>()
                val indices3 = LinkedHashSet<TableInfo.Index>()
                indices3.add(TableInfo.Index("index_token_usage_records_timestamp", false, listOf("timestamp"), listOf("ASC")))
                indices3.add(TableInfo.Index("index_token_usage_records_providerModel", false, listOf("providerModel"), listOf("ASC")))
                indices3.add(TableInfo.Index("index_token_usage_records_timestamp_providerModel", false, listOf("timestamp", "providerModel"), listOf("ASC", "ASC")))
                val tableInfo3 = TableInfo("token_usage_records", fields3, foreignKeys3, indices3)
                val existing3 = TableInfo.read(connection, "token_usage_records")
                // Reaching here means the first three tables matched, so this last table decides
                // the result.
                return if (tableInfo3 != existing3) {
                    ValidationResult(
                        false,
                        "token_usage_records(com.cylaria.data.model.TokenUsageRecord).\n Expected:\n" + tableInfo3 + "\n Found:\n" + existing3
                    )
                } else {
                    ValidationResult(true, null)
                }
            }

            else -> {
                // Same comparison for the chat schema's single messages table; its failure message
                // names com.cylaria.features.data.Message.
                val fields0 = LinkedHashMap<String, TableInfo.Column>()
                fields0.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                fields0.put("text", TableInfo.Column("text", "TEXT", true, 0, null, 1))
                fields0.put("sender", TableInfo.Column("sender", "TEXT", true, 0, null, 1))
                fields0.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
                fields0.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
                val foreignKeys0 = LinkedHashSet<ForeignKey>()
                val indices0 = LinkedHashSet<TableInfo.Index>()
                val tableInfo0 = TableInfo("messages", fields0, foreignKeys0, indices0)
                val existing0 = TableInfo.read(connection, "messages")
                return if (tableInfo0 != existing0) {
                    ValidationResult(
                        false,
                        "messages(com.cylaria.features.data.Message).\n Expected:\n" + tableInfo0 + "\n Found:\n" + existing0
                    )
                } else {
                    ValidationResult(true, null)
                }
            }
        }
    }

    /**
     * Nothing extra runs after creation; the when has only an else branch that returns.
     */
    override fun onCreate(connection: SQLiteConnection) {
        when (variant) {
            else -> return
        }
    }

    /**
     * Likewise nothing runs after a migration for any variant.
     */
    override fun onPostMigrate(connection: SQLiteConnection) {
        when (variant) {
            else -> return
        }
    }
}
