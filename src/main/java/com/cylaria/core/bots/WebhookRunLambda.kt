/*
 * Starts an agent run for a webhook call, sending the bot's prompt, a blank line, a payload marker
 * line and the raw body as the first message. Any throwable from the run is logged, not rethrown.
 */
package com.cylaria.core.bots

import com.cylaria.core.agentrun.AgentRun
import com.cylaria.util.AppLog

/**
 * Runs the bot's prompt with the webhook payload appended.
 * Any failure of the run is logged.
 */
class WebhookRunLambda(
    private val bot: Bot,
    private val body: String,
    private val manager: WebhookServerManager
) {
    suspend operator fun invoke() {
        try {
            // The flow is collected to completion with results discarded, so invoke returns only
            // once the run has finished.
            manager.runManager.startRun(
                AgentRun(
                    botId = bot.id,
                    agentType = bot.agentType,
                    initialMessage = bot.prompt + "\n\n" + "[webhook payload]\n" + body,
                    depth = 0,
                    isSubTask = false
                )
            ).collect { }
        } catch (t: Throwable) {
            AppLog.errorWithThrowable("WebhookServer", "Webhook run for bot ${bot.id} failed", t)
        }
    }
}
