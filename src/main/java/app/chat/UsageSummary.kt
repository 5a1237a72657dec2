package app.chat

/** Totals of all token_usage_records rows in a date range. */
data class UsageSummary(
    val totalInput: Int,
    val totalOutput: Int,
    val totalCached: Int,
    val requestCount: Int
)
