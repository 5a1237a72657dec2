package app.chat

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import com.cylaria.data.model.TokenUsageRecord

/** The token_usage_records table: one row per model request, with its time and token counts. */
class UsageDatabase(val database: RoomDatabase) {
    val insertAdapter = ChatTableInsertAdapter(2)

    suspend fun insert(record: TokenUsageRecord) {
        performSuspending(database, false, true) { connection -> insertAdapter.insert(connection, record) }
    }

    /** The records from [start] (inclusive) to [end] (exclusive), in milliseconds, oldest first. */
    suspend fun getRecords(start: Long, end: Long): List<TokenUsageRecord> =
        performSuspending(database, true, false) { connection ->
            val st = connection.prepare(
                "SELECT timestamp, providerModel, inputTokens, outputTokens, cachedInputTokens FROM token_usage_records " +
                    "WHERE timestamp >= ? AND timestamp < ? ORDER BY timestamp"
            )
            try {
                st.bindLong(1, start)
                st.bindLong(2, end)
                val out = ArrayList<TokenUsageRecord>()
                while (st.step()) {
                    out.add(TokenUsageRecord(st.getLong(0), st.getText(1), st.getLong(2).toInt(), st.getLong(3).toInt(), st.getLong(4).toInt()))
                }
                out
            } finally {
                st.close()
            }
        }

    suspend fun deleteAll() {
        performSuspending(database, false, true) { connection ->
            val st = connection.prepare("DELETE FROM token_usage_records")
            try {
                st.step()
            } finally {
                st.close()
            }
        }
    }
}
