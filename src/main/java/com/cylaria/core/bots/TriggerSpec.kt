package com.cylaria.core.bots

import kotlinx.serialization.Serializable

/** What fires a [Bot]. */
@Serializable
public sealed class TriggerSpec {

    /** Cron expression evaluated in [timezone]. */
    @Serializable
    public data class Schedule(
        public val cronExpression: String,
        public val timezone: String,
        public val startDate: Long? = null,
        public val endDate: Long? = null,
    ) : TriggerSpec()

    /** HTTP trigger at [path] with its [secret]. */
    @Serializable
    public data class Webhook(
        public val path: String,
        public val secret: String,
        public val allowedMethods: List<String> = listOf("POST"),
        public val allowedSourceCidrs: List<String> = emptyList(),
    ) : TriggerSpec()
}
