package app.chat

import androidx.sqlite.SQLiteConnection
import com.cylaria.data.db.dao.UsageBucketEntry

/**
 * The usage queries over token_usage_records rows with startDate <= timestamp <= endDate. kind 5
 * gives the [UsageSummary], kind 2 the per-model [ProviderModelSummary] list (most tokens first),
 * the other kinds the [UsageBucketEntry] list in buckets counted from startDate: hours (0), six
 * hours (7), days (4, 1) or weeks (6, 3).
 */
class DateRangeQuery(
    @JvmField val startDate: Long,
    @JvmField val endDate: Long,
    @JvmField val kind: Int
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        val connection = argument as SQLiteConnection
        return when (kind) {
            5 -> {
                val st = connection.prepare(
                    "SELECT COALESCE(SUM(inputTokens), 0), COALESCE(SUM(outputTokens), 0), COALESCE(SUM(cachedInputTokens), 0), COUNT(*) " +
                        "FROM token_usage_records WHERE timestamp >= ? AND timestamp <= ?"
                )
                try {
                    st.bindLong(1, startDate)
                    st.bindLong(2, endDate)
                    st.step()
                    UsageSummary(st.getLong(0).toInt(), st.getLong(1).toInt(), st.getLong(2).toInt(), st.getLong(3).toInt())
                } finally {
                    st.close()
                }
            }
            2 -> {
                val st = connection.prepare(
                    "SELECT providerModel, SUM(inputTokens) AS i, SUM(outputTokens) AS o, SUM(cachedInputTokens) AS c, COUNT(*) " +
                        "FROM token_usage_records WHERE timestamp >= ? AND timestamp <= ? GROUP BY providerModel ORDER BY i + o + c DESC"
                )
                try {
                    st.bindLong(1, startDate)
                    st.bindLong(2, endDate)
                    val out = ArrayList<ProviderModelSummary>()
                    while (st.step()) {
                        out.add(ProviderModelSummary(st.getText(0), st.getLong(1).toInt(), st.getLong(2).toInt(), st.getLong(3).toInt(), st.getLong(4).toInt()))
                    }
                    out
                } finally {
                    st.close()
                }
            }
            else -> {
                val hour = 3_600_000L
                val size = when (kind) {
                    0 -> hour
                    7 -> 6 * hour
                    6, 3 -> 7 * 24 * hour
                    else -> 24 * hour
                }
                val st = connection.prepare(
                    "SELECT ? + ((timestamp - ?) / ?) * ? AS bucket, SUM(inputTokens), SUM(outputTokens), SUM(cachedInputTokens) " +
                        "FROM token_usage_records WHERE timestamp >= ? AND timestamp <= ? GROUP BY bucket ORDER BY bucket"
                )
                try {
                    st.bindLong(1, startDate)
                    st.bindLong(2, startDate)
                    st.bindLong(3, size)
                    st.bindLong(4, size)
                    st.bindLong(5, startDate)
                    st.bindLong(6, endDate)
                    val out = ArrayList<UsageBucketEntry>()
                    while (st.step()) {
                        out.add(UsageBucketEntry(st.getLong(0), st.getLong(1).toInt(), st.getLong(2).toInt(), st.getLong(3).toInt()))
                    }
                    out
                } finally {
                    st.close()
                }
            }
        }
    }
}
