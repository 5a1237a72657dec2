package app.chat

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import com.cylaria.data.model.TokenUsageRecord

/** The token_usage_records table: one row per model request, with its time and token counts. */
class UsageDatabase(val database: RoomDatabase) : SettingsCallbacks {
    val insertAdapter = ChatTableInsertAdapter(2)

    suspend fun insert(record: TokenUsageRecord) {
        performSuspending(database, false, true) { connection -> insertAdapter.insert(connection, record) }
    }
}
