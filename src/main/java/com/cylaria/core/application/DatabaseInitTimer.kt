package com.cylaria.core.application

import androidx.room.util.performSuspending
import kotlin.use
import timing.TimingLog
import com.cylaria.data.db.AppDatabase

object DatabaseInitTimer {

    suspend fun initialize(application: CylariaApplication) {
        // The measured time includes opening the database, since the first query triggers it;
        // exceptions are not caught.
        val startTime = System.currentTimeMillis()
        // Throws ClassCastException if the lazy value is not an AppDatabase.
        val database = application.database.value as AppDatabase
        // Read-only query outside a transaction; acquiring the connection opens the database
        performSuspending(database.chatDao().database, true, false) { connection ->
            // Opening the first connection creates or migrates the schema.
            connection.prepare("SELECT COUNT(*) FROM chats").use { it.step() }
        }
        val elapsed = System.currentTimeMillis() - startTime
        TimingLog.logDuration(elapsed, "【startwhen】databasedone（asynchronous） - ", "ms", "CylariaApplication")
    }
}
