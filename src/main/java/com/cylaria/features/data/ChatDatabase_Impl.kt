package com.cylaria.features.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import app.database.RoomSchemaCallback

/** What Room generates for [ChatDatabase]: its open delegate and invalidation tracker. */
class ChatDatabase_Impl : ChatDatabase() {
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
