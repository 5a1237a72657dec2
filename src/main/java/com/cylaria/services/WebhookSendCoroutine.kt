/*
 * Sends one webhook for an event. It reads the global switch, the per-event switch and the URL
 * from the reporter's preferences, and stops quietly at the first one that fails. It then builds a
 * JSON body from the event name, a millisecond timestamp and the data, and passes it with the
 * custom headers to WebhookPostBlock on the IO dispatcher. Any exception is logged and not
 * rethrown.
 */
package com.cylaria.services

import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

/**
 * Coroutine that posts the webhook for [event] on the IO dispatcher when webhooks are enabled for it.
 */
internal class WebhookSendCoroutine(
    private val reporter: McpServerEventReporter,
    private val event: WebhookEvent,
    private val data: Map<String, Any>,
) {
    suspend fun run() {
        try {
            // first() reads the current value of each preference flow once and does not keep
            // collecting it.
            if (!reporter.preferences.webhooksEnabled.first()) return
            if (!reporter.isEventEnabled(event)) return
            val url = reporter.preferences.webhookUrl.first()
            if (url.isBlank()) {
                AppLog.debug("WebhookService", "Global webhook URL is not configured")
                return
            }
            val timestamp = System.currentTimeMillis()
            val eventName = event.name
            val dataJson = McpServerEventReporter.toJson(data)
            // dataJson is inserted without quotes, so toJson must return a complete JSON value.
            val jsonBody = """
            {
                "event": "$eventName",
                "timestamp": $timestamp,
                "data": $dataJson
            }
        """.trimIndent()
            val customHeadersJson = reporter.preferences.customHeaders.first()
            // run suspends until the post finishes and does not return before then.
            withContext(Dispatchers.IO) {
                WebhookPostBlock.execute(url, customHeadersJson, reporter, jsonBody)
            }
        } catch (e: Exception) {
            BrainHelpers.logError("Error sending webhook for event: ", event.name, "WebhookService", e)
        }
    }
}
