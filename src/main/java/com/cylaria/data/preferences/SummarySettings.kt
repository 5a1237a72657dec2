package com.cylaria.data.preferences

/** The context-summary settings of a model config, saved together. */
data class SummarySettings(
    val summaryTokenThreshold: Float,
    val enableSummary: Boolean,
    val enableSummaryByMessageCount: Boolean,
    val summaryMessageCountThreshold: Int
)
