package com.cylaria.features.data

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import app.database.RoomSchemaCallback

/**
 * Room's implementation of the agent chat schema (one messages table: id, text, sender, status,
 * timestamp), opened through [RoomSchemaCallback]. The phone agent keeps its conversation in
 * [ChatDatabase] instead.
 */
class ChatDatabase_Impl : RoomDatabase() {
    override fun createOpenDelegate(): RoomOpenDelegate = RoomSchemaCallback(this)

    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, emptyMap(), emptyMap(), "messages")

    /** Called by the open delegate once the connection is open. */
    fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }

    override fun clearAllTables() {
        performClear(false, "messages")
    }
}
