package usage

import chart.ChartEntry

/**
 * Token usage of one period bucket (a day) starting at [timestamp]. As a chart bar, cached tokens
 * are the bottom segment, output tokens the middle and input tokens the top.
 */
data class UsageEntry(
    override val timestamp: Long,
    val inputTokens: Int,
    val outputTokens: Int,
    val cachedTokens: Int
) : ChartEntry {
    override val bottomValue: Float get() = cachedTokens.toFloat()
    override val middleValue: Float get() = outputTokens.toFloat()
    override val topValue: Float get() = inputTokens.toFloat()
}
