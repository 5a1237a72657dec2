package com.cylaria.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.chat.ChatDao
import app.chat.ChatMessageStore
import app.chat.UsageDatabase
import app.database.RoomSchemaCallback
import kotlin.reflect.KClass

/** What Room generates for [AppDatabase]: the open delegate, the invalidation tracker and the DAOs. */
class AppDatabase_Impl : AppDatabase() {
    private val chatDao = lazy { ChatDao(this) }
    private val messageDao = lazy { ChatMessageStore(this) }
    private val tokenUsageDao = lazy { UsageDatabase(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = RoomSchemaCallback(this)

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, emptyMap(), emptyMap(), "problem_records", "chats", "messages", "token_usage_records")

    /** Called by the open delegate once the connection is open. */
    fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }

    override fun clearAllTables() {
        performClear(true, "problem_records", "chats", "messages", "token_usage_records")
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mapOf(ChatDao::class to emptyList(), ChatMessageStore::class to emptyList(), UsageDatabase::class to emptyList())

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> = emptyList()

    override fun chatDao(): ChatDao = chatDao.value

    override fun messageDao(): ChatMessageStore = messageDao.value

    override fun tokenUsageDao(): UsageDatabase = tokenUsageDao.value
}
